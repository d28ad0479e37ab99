/*
 * Turns payment-result messages into screen changes on ActivateActivity, chosen by msg.what. For
 * what 1 it hides the progress dialog, reads the result string through the static fields of
 * Result, shows a toast, then picks either success or one of two dialogs. For 5, 6, 7 and 8 it
 * calls one activity method directly, and for 10 it picks by msg.arg1. Any exception thrown while
 * handling is caught and printed, so it never escapes to the looper.
 */
package com.belsalix.tuangou;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsalix.tuangou.server.mobilepay.PayDialogHelper;
import com.belsalix.tuangou.server.mobilepay.Result;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.wxapi.WXPayEntryActivity;

final class ActivateHandler extends Handler
{
    /**
     * The target of every branch; it is set once in the constructor.
     */
    final ActivateActivity activity;
    
    ActivateHandler(ActivateActivity activity){
    	this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        try
        {
            String errorMsg;
            String resultStatus;
            // This cast runs before the switch for every what value. obj must be a String or null;
            // any other type throws, the outer catch takes it, and nothing else is done.
            String payResult=(String)msg.obj;
            switch (msg.what)
            {
	            case 1: 
			      		//退出进度条
			      		activity.dismissProgressDialog();
	            		try{
		            		// The order matters here. The raw string goes into the static
		            		// Result.payResult before getPayResult() is called, and resultStatus
		            		// is read only after that call.
		            		Result.payResult = (String)msg.obj;
		            		errorMsg = Result.getPayResult();
		            		resultStatus = Result.resultStatus;
		            	
		            		LogUtil.info("example_ActivateActivity", "errorMsg:"+errorMsg);
		            		Toast.makeText(activity.getApplicationContext(),errorMsg, Toast.LENGTH_SHORT).show();
		            		
		            		// An empty errorMsg means success. Otherwise status "6001" gives
		            		// showDialog(""), and any other status gives showDialog(null).
		            		if("".equals(errorMsg)){
		            			activity.showActivateSuccess();
		            		} else if("6001".equals(resultStatus)) {
		            			activity.showDialog("");
		            		} else {
		            			activity.showDialog(null);	
		            		}
	            		}catch(Exception e){	
	            			e.printStackTrace();
	            			// The retry prompt, which quotes the raw result string, is shown only
	            			// while the activity is not finishing.
	            			if(!activity.isFinishing()){
		            			PayDialogHelper.showRetryDialog(activity, "", 
		            					payResult + "，如有疑问请联系示例客服：4000000000");
	            			}
	            		}
	            
       				 break;
       			case 5:
       				 activity.onTenPaySuccess();
       				 break;
       			case 6:
       				 activity.showDialog(null);
       				 break;
		           case 7:
		        	   LogUtil.info("example_ActivateActivity", "====msg===UUPAYSUCCESS");
		        	   activity.showActivateSuccess();
		               break;
		        case 8:
		        	   activity.showDialog("");
		       	       break;
		        //wx
		        case 10 :
		        	 WXPayEntryActivity.handler=activity.handler;
		        	 LogUtil.info("example_ActivateActivity", "====msg===WX");
              		 LogUtil.info("example_ActivateActivity", "====msg===:"+msg.arg1);
              		 // The same three-way split as case 1: arg1 0 is success, -2 gives
              		 // showDialog(""), and any other value gives showDialog(null).
              		 switch (msg.arg1) {
	              			case 0:
			        		   activity.showActivateSuccess();
				        	   break;
				        	case -2:
				        	   activity.showDialog("");
				        	   break;
				        	default:
				        	   activity.showDialog(null);
				        	   break;	
              		 }
              		 break;
              		 
            }
            super.handleMessage(msg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
