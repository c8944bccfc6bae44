// Stand-in for GSYVideoPlayer's ExoPlayer engine (not served by Maven Central): only named as a class.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
