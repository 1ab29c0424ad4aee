package app.init.component;

/**
 * The Paganini native library, loaded by the InitPaganiniSo task.
 */
public interface PaganiniSoService {

    void init();
}
