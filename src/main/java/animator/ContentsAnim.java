package animator;

import java.util.Arrays;

import javafx.scene.image.Image;

import util.ImageGrabber;

/**
 * One animation layer: its frames, the frame it shows now and how long each frame lasts.
 */
public class ContentsAnim {
    /**
     * Frames are read from this resource folder as fileBaseName + index + ".png".
     */
    private static final String FRAME_FOLDER = "/images/animations";

    public String fileBaseName;
    private final Image[] images;
    private final long frameNanos;
    private int index;
    private long lastStep;

    public ContentsAnim(String fileBaseName, int frameCount, int startIndex, long frameNanos) {
        this(fileBaseName, loadFrames(fileBaseName, frameCount), startIndex, frameNanos);
    }

    /**
     * Wraps frames that are already loaded, such as the remote slides; there may be none.
     */
    public ContentsAnim(Image[] images, int frameCount, int startIndex, long frameNanos) {
        this("remote", Arrays.copyOf(images, Math.min(frameCount, images.length)), startIndex, frameNanos);
    }

    private ContentsAnim(String fileBaseName, Image[] images, int startIndex, long frameNanos) {
        this.fileBaseName = fileBaseName;
        this.images = images;
        this.frameNanos = frameNanos;
        this.index = images.length == 0 ? 0 : startIndex % images.length;
    }

    private static Image[] loadFrames(String fileBaseName, int frameCount) {
        Image[] frames = new Image[frameCount];
        for (int i = 0; i < frameCount; i++) {
            frames[i] = ImageGrabber.getImage(FRAME_FOLDER, fileBaseName + i, ".png");
        }
        return frames;
    }

    /**
     * The same frames and timing, starting at another frame.
     */
    public ContentsAnim copy(int startIndex) {
        return new ContentsAnim(fileBaseName, images, startIndex, frameNanos);
    }

    /**
     * Steps to the next frame, wrapping, once frameNanos has passed since the last step. A second
     * call with the same now does not step again; frameNanos 0 never steps.
     */
    public void updateIndex(long now) {
        if (frameNanos <= 0 || images.length == 0 || now - lastStep < frameNanos) return;
        index = (index + 1) % images.length;
        lastStep = now;
    }

    /**
     * The current frame, or null when there is none.
     */
    public Image getCurrentImage() {
        return images.length == 0 ? null : images[index];
    }
}
