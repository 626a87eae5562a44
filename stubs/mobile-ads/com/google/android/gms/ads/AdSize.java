// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): banner sizes in dp, -1 for the full width.
package com.google.android.gms.ads;

public class AdSize
{
    public static final AdSize BANNER = new AdSize(320, 50, "BANNER");
    /**
     * Fixed height 50, whereas the SDK's varies with the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50, "SMART_BANNER");
    public static final AdSize LARGE_BANNER = new AdSize(320, 100, "LARGE_BANNER");

    final int Width, Height;
    private final String Name;

    private AdSize(int Width, int Height, String Name)
    {
        this.Width = Width;
        this.Height = Height;
        this.Name = Name;
    }

    @Override
    public String toString()
    {
        return Name;
    }
}
