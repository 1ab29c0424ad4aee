/*
 * Read-only response summary: HTTP code, description text and StatisticData.
 */
package network.callback;

import anetwork.channel.statist.StatisticData;

public interface ResponseInfo
{
  int getHttpCode();

  String getDesc();

  StatisticData getStatisticData();
}
