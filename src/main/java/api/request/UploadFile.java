/*
 * Describes one file to upload and is filled in through UploadFileBuilder, whose end returns the
 * parent request builder so calls can chain. PlatformNetworkClient reads these fields to pick the
 * form name, file name and body type.
 */
package api.request;

public class UploadFile {
    private String fileName;
    private String formName;
    private String filePath;
    private String mediaType;
    /**
     * Starts true and no builder method changes it, so every "image" upload goes through
     * ImageUploadBody.
     */
    private boolean compressible = true;

    UploadFile() {
    }

    public String getFileName() {
        return fileName;
    }

    public String getFormName() {
        return formName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMediaType() {
        return mediaType;
    }

    public boolean isCompressible() {
        return compressible;
    }

    /**
     * Writes directly into the UploadFile it was given, so each setter changes that same object.
     */
    public static class UploadFileBuilder {
        private final UploadFile file;
        private final ApiRequest.RequestBuilder parent;

        UploadFileBuilder(ApiRequest.RequestBuilder parent, UploadFile file) {
            this.file = file;
            this.parent = parent;
        }

        public UploadFileBuilder fileName(String fileName) {
            file.fileName = fileName;
            return this;
        }

        public UploadFileBuilder formName(String formName) {
            file.formName = formName;
            return this;
        }

        public UploadFileBuilder filePath(String filePath) {
            file.filePath = filePath;
            return this;
        }

        public UploadFileBuilder mediaType(String mediaType) {
            file.mediaType = mediaType;
            return this;
        }

        /**
         * Returns the parent builder so the request chain can continue after the file settings.
         */
        public ApiRequest.RequestBuilder end() {
            return parent;
        }
    }
}
