/*
 * Pairs an upload input stream with its file name so it can be used as an UploadSource. Equality
 * and hashing use only the name and the stream. The public fileLength, which the constructor
 * leaves at 0, has no effect on either.
 */
package mtopsdk.mtop.upload.domain;

import stringutils.StringUtils2;

import java.io.InputStream;

import upload.UploadSource;

/**
 * 上传文件的输入流以及信息
 */
public class FileStreamInfo implements UploadSource {

    private InputStream fileStream;
    private String fileName;

    public long fileLength;//上传文件的大小

    public FileStreamInfo(InputStream fileStream, String fileName) {
        this.fileStream = fileStream;
        this.fileName = fileName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;

        FileStreamInfo that = (FileStreamInfo) o;
        if (fileName == null) {
            if (that.fileName != null)
                return false;
        } else if (!fileName.equals(that.fileName))
            return false;

        // Streams are compared with their own equals, which is identity unless the stream class
        // overrides it.
        if (fileStream == null) {
            if (that.fileStream != null)
                return false;
        } else if (!fileStream.equals(that.fileStream))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same fields as equals, so equal objects hash alike. With both fields null, the
        // result is 31 * 31 = 961.
        result = prime * result + ((fileName == null) ? 0 : fileName.hashCode());
        result = prime * result + ((fileStream == null) ? 0 : fileStream.hashCode());
        return result;
    }


    @Override
    public String toString() {
        return "FileStreamInfo [fileStream=" + fileStream + ", fileName=" + fileName + "]";
    }


    public String getFileName() {
        return fileName;
    }

    /**
     * 获取上传文件的输入流
     */
    public InputStream getFileStream() {
        return fileStream;
    }

    /**
     * 判断FileStreamInfo是否可用
     *
     * @return true:可用，false:不可用
     */
    public boolean isValid() {
        // Returns false when StringUtils2.isBlank reports the name as blank or the stream is null.
        // It does not check fileLength or whether the stream can be read.
        return !StringUtils2.isBlank(fileName) && fileStream != null;
    }
}
