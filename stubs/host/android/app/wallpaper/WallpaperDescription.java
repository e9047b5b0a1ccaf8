// Stand-in for a class of Android 16 (SDK 36), for the host: Robolectric 4.18.1's
// ShadowWallpaperManager names it in methods of its own, so on SDK 35, whose android-all lacks it,
// WallpaperManager cannot even load without it. Nothing here runs on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
