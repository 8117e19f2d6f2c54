/*
 * Holds the release string that App compares with the update check's reply.
 */
package engine;

public class Version {
public static final String version = "1.4.0";
}
