package com.baidu.waimai.logistics.smartlog.printer.file.naming;

/**
 * 文件名生成规则
 */
public interface FileNameGenerator {
  /**
   * 根据日志级别和时间戳，生成日志文件的文件名
   * @param level 日志级别，如Log.Info
   * @param timestamp 日志记录的时间戳
   * @return 返回创建日志文件的名称
   */
  String generateFileName(int level, long timestamp);

  /**
   * 返回文件名是否可变
   * @return 文件名是否可变
   */
  boolean isFileNameChangeable();
}
