/*
 * Receives log text at four levels, each with a tag and message.
 */
package app.log8;

public interface LogSink {
   void d(String tag, String text);

   void e(String tag, String text);

   void i(String tag, String text);

   void w(String tag, String text);
}
