package upload;

import java.io.Serializable;

/**
 * 发往网关的请求数据：按字段名序列化为请求参数
 */
public interface UploadSource extends Serializable {
}
