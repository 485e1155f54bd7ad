package app.holder;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

import java.util.List;

/**
 * The animation library's (Lottie) path content: it sees the contents around it (setContents) and
 * gives its path (getPath).
 */
public interface PathContent {
    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);

    Path getPath();
}
