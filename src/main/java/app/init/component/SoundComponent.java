package app.init.component;

/**
 * Voice announcements, set up by the InitSound task.
 */
public interface SoundComponent {

    void initSound();
}
