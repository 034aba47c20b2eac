package app.personal.video.edit;

/** The personal video editor as the picked-video callback reaches it ({@link LocalVideoPicked}). */
public final class VideoEditHost {
    public final PersonalVideoEditFragment this$0;

    public VideoEditHost(PersonalVideoEditFragment fragment) {
        this.this$0 = fragment;
    }
}
