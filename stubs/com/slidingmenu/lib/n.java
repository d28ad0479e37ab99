// Stand-in for the (obfuscated) SlidingMenu library (com.slidingmenu.lib): called once the menu has opened.
package com.slidingmenu.lib;

public interface n {
	void a();
}
