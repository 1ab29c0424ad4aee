/*
 * A backup strategy that answers false for every file, so no file is ever marked for backup.
 */
package com.baidu.waimai.logistics.smartlog.printer.file.backup;

import java.io.File;

/**
 * 永不备份日志文件
 */
public class NeverBackupStrategy implements BackupStrategy {
  @Override
  public boolean shouldBackup(File file) {
    return false;
  }
}
