package me.ele.im.uikit.io;

/**
 * 聊天页的文件上传：图片、语音与视频随消息交给 IM SDK 上传，这里只在发送链路中传递
 */
public class FileUploadManager {
}
