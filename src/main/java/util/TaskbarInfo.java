/*
 * Finds the Windows taskbar window through JNA, reads its screen rectangle and caches its position
 * and size in static fields for the getters.
 */
package util;

import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;

import java.awt.Toolkit;

public class TaskbarInfo {
    public static WinDef.RECT rect;
    public static int x,y,width,height;

    /**
     * If no taskbar window is found, the method returns early and the fields keep their earlier
     * values, which are zero before the first successful call.
     */
    public static void buildTaskbarInfo(){
        WinDef.HWND taskbar = User32.INSTANCE.FindWindow("Shell_TrayWnd", null);
        if(taskbar==null)return;
        rect = new WinDef.RECT();
        User32.INSTANCE.GetWindowRect(taskbar, rect);
        x= rect.left;
        y= rect.top;
        // Size is taken from the edges, so left 0 and right 1920 give a width of 1920.
        width = rect.right-rect.left;
        height = rect.bottom-rect.top;

        if ((rect.top == 0 && height < 200) ||        // Top taskbar
                (rect.left == 0 && width < 200) ||         // Left taskbar
                (rect.right == Toolkit.getDefaultToolkit().getScreenSize().width)) { // Right taskbar

        }
    }

    public static int getHeight() { return height; }

    public static int getWidth() { return width; }

    public static int getX() { return x; }

    public static int getY() { return y; }
}
