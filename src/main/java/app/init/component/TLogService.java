package app.init.component;

import java.util.HashMap;

/**
 * The TLog file log: InitTLog, InitTLogInitializer(Async), InitTLogProcessName and InitTLogUpload.
 */
public interface TLogService {

    void init(HashMap<String, Object> params);

    void initInitializer();

    void initInitializerAsync();

    void initProcessName();

    void initUpload();
}
