package app.init.component;

/**
 * The home screen's business: InitHomeBiz sets it up, PreloadHomeData loads its data ahead of the
 * screen.
 */
public interface HomeBizService {

    void init();

    void preloadHomeData();
}
