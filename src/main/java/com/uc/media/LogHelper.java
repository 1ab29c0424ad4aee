/*
 * Appends the number to the builder, then prints the whole text under the tag.
 */
package com.uc.media;

import com.uc.media.util.Log2;

public abstract class LogHelper
{
  public static void appendAndLog(StringBuilder builder, int number, String tag)
  {
    builder.append(number);
    Log2.print(tag, builder.toString());
  }
}
