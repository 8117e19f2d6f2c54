package util;

import java.io.IOException;
import java.io.InputStream;

import javafx.scene.image.Image;

import javax.imageio.ImageIO;

public class ImageGrabber {


    /**
     * Attempts to place an Image object to be used within the fxml controllers.
     * Must have arguments with minimum: base, file_base_name, fileType.
     *
     * @param base to the file not including the name or file type.
     * @param file_base_name the name of the image file without file typing and the file typing.
     * @param fileType must begin with . => png, jpg etc.
     * @return  Image or null if unsuccessful in getting the Image.
     */
    public static Image getImage(String base, String file_base_name, String fileType){
        // A null or empty name returns null before base is used; base itself must not be null.
        if(file_base_name == null || file_base_name.isEmpty()) return null;
        // For example, base "/img", name "sun" and type ".png" give "/img/sun.png"; "/img/" is
        // left unchanged.
        if(!base.endsWith("/") && !base.endsWith("\\")) base += "/";
        String p = base+file_base_name+fileType;
        Debug.println(p);
        // Class.getResourceAsStream resolves a leading "/" from the classpath root, otherwise
        // relative to the util package.
        InputStream is = ImageGrabber.class.getResourceAsStream(p);
        if (is == null) return null;
        return new Image(is);
    }
    /**
     * Attempts to place an Java.awt.Image object to be used within awt code.
     * Must have arguments with minimum: base, file_base_name, fileType.
     *
     * @param base to the file not including the name or file type; a trailing
     *             / or \\ is added if missing.
     * @param file_base_name the name of the image file without file typing and the file typing.
     * @param fileType must begin with . => png, jpg etc.
     * @return  Image or null if unsuccessful in getting the Image.
     */
    public static java.awt.Image getImageAwt(String base, String file_base_name, String fileType){
        if(file_base_name == null || file_base_name.isEmpty()) return null;
        if(!base.endsWith("/") && !base.endsWith("\\")) base += "/";
        String p = base+file_base_name+fileType;
        Debug.println(p);
        // try-with-resources closes the stream on every path out of the block.
        try(InputStream is = ImageGrabber.class.getResourceAsStream(p)) {
            if (is == null) {
                Debug.println("Resource not found: " + p);
                return null;
            }
            // ImageIO.read also returns null when no installed reader recognises the format.
            return ImageIO.read(is);
        } catch (IOException e) {
            // A read failure is only printed; the method then falls through and returns null.
            e.printStackTrace();
        }
        return null;
    }
}
