/*
 * Plain push message holder with defaults type 1 and code 0. Content and time are set through
 * setters or the public fields.
 */
package task;

public class PushMessage2 {
    public int type = 1;
    public int code = 0;
    public String content;
    public long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
