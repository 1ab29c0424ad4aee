/*
 * On API 28 and later, wraps the platform MediaSessionManager.RemoteUserInfo so that equality
 * follows RemoteUserInfo.equals.
 */
package media.session;

import android.media.session.MediaSessionManager;

final class RemoteUserApi28 implements RemoteUserImpl {

    final MediaSessionManager.RemoteUserInfo info;

    RemoteUserApi28(String packageName, int pid, int uid) {
        info = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another RemoteUserApi28 can be equal; any other RemoteUserImpl compares false.
        if (!(obj instanceof RemoteUserApi28)) {
            return false;
        }
        RemoteUserApi28 other = (RemoteUserApi28) obj;
        return info.equals(other.info);
    }

    @Override
    public int hashCode() {
        return t1.c_2.b(info);
    }
}
