package com.taptap.sonata;

/**
 * Stand-in for the Sonata ad SDK's ad description (not served): a cached video ad's file, size,
 * label, close-button time and sound flags.
 */
public class SonataAdInfo {

    public static final int TYPE_VIDEO = 1;

    public static final int TYPE_VIDEO_FULLSCREEN = 2;

    private final String path;
    private final int type, width, height, showCloseAdTime;
    private final String labelText, labelTextColor;
    private final boolean hasSound, startMute;

    public SonataAdInfo(String path, int type, int width, int height, String labelText,
            String labelTextColor, int showCloseAdTime, boolean hasSound, boolean startMute) {
        this.path = path;
        this.type = type;
        this.width = width;
        this.height = height;
        this.labelText = labelText;
        this.labelTextColor = labelTextColor;
        this.showCloseAdTime = showCloseAdTime;
        this.hasSound = hasSound;
        this.startMute = startMute;
    }

    public static boolean isVideoFullScreen(int type) {
        return type == TYPE_VIDEO_FULLSCREEN;
    }

    public String getPath() { return path; }
    public int getType() { return type; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getLabelText() { return labelText; }
    public String getLabelTextColor() { return labelTextColor; }
    public int getShowCloseAdTime() { return showCloseAdTime; }
    public boolean isHasSound() { return hasSound; }
    public boolean isStartMute() { return startMute; }
}
