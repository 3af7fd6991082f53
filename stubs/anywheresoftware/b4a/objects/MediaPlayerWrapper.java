// Stand-in for the B4A runtime's MediaPlayerWrapper (not served by any registry), on MediaPlayer.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class MediaPlayerWrapper {
    private MediaPlayer player;

    public void Initialize() {
        player = new MediaPlayer();
    }

    /** Loads a file (or an asset) and prepares it for Play. */
    public void Load(String dir, String name) throws IOException {
        player.reset();
        if (dir.equals(Common.File.getDirAssets())) {
            try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(name)) {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
        } else {
            player.setDataSource(new java.io.File(dir, name).getAbsolutePath());
        }
        player.prepare();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void Play() {
        player.start();
    }

    public void Stop() {
        if (player.isPlaying())
            player.stop();
    }
}
