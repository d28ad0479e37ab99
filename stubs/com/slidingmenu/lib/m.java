// Stand-in for the (obfuscated) SlidingMenu library (com.slidingmenu.lib): called once the menu has closed.
package com.slidingmenu.lib;

public interface m {
	void a();
}
