/*
 * Prints to the console only while the global debug switch is on.
 */
package util;

public class Debug {
    public static boolean debug = false;

    public static void println(Object s){
        if(debug){ System.out.println(s); }
    }
}
