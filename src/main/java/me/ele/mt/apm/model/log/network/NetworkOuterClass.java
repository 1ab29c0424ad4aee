/*
 * Holds an immutable protocol-buffers-lite record of one network call: URL, host, path, status
 * code, HTTP method, duration, client IP, a nested request message, a nested response message, a
 * free-text extra field, and a one-of slot that carries either a Complete or an Error payload.
 * Callers mutate nothing directly; they go through NetworkBuilder, whose setters call copyOnWrite
 * and then the matching private mutator on the wrapped instance. writeTo and getSerializedSize
 * emit only fields that differ from their defaults, and the static parseFrom overloads feed bytes
 * back through dynamicMethod's MERGE_FROM_STREAM case. recordCase_ and record_ are shared state
 * that each mutator changes together, so the tag names the payload's real type.
 */
package me.ele.mt.apm.model.log.network;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.io.InputStream;

public final class NetworkOuterClass {
  /**
   * The private constructor keeps this holder from being instantiated; it only namespaces the
   * nested types.
   */
  private NetworkOuterClass() {}
  /**
   * The body is empty, so the registry is left as it was; no extensions are declared here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by Network and NetworkBuilder, so code that only reads fields accepts
   * either a finished message or a builder still being filled.
   */
  public interface NetworkOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    String getUrl();
    ByteString
        getUrlBytes();

    String getHost();
    ByteString
        getHostBytes();

    String getPath();
    ByteString
        getPathBytes();

    int getStatusCode();

    /**
     * Returns the raw stored number, including numbers with no HttpMethod constant, while
     * getMethod maps those to UNRECOGNIZED.
     */
    int getMethodValue();
    Network.HttpMethod getMethod();

    int getDuration();

    String getClientIp();
    ByteString
        getClientIpBytes();

    /**
     * Only the two nested message fields outside the one-of report presence; scalar and string
     * fields cannot tell unset from default, and the one-of members are checked through
     * getRecordCase.
     */
    boolean hasRequest();
    RequestOuterClass.Request2 getRequest();

    CompleteOuterClass.Complete getComplete();

    ErrorOuterClass.Error getError();

    boolean hasResponse();
    AppInfoOuterClass.AppInfo getResponse();

    String getExtra();
    ByteString
        getExtraBytes();

    /**
     * The only way to tell which one-of member, if any, is set, since getComplete and getError
     * return default instances rather than null.
     */
    Network.NetworkRecordCase getRecordCase();
  }
  public  static final class Network extends
      com.google.protobuf.GeneratedMessageLite<
          Network, Network.NetworkBuilder> implements
      NetworkOrBuilder {
    /**
     * Strings start as "" rather than null; writeTo, getSerializedSize and the VISIT case call
     * isEmpty on them without null checks.
     */
    private Network() {
      url_ = "";
      host_ = "";
      path_ = "";
      method_ = 0;
      clientIp_ = "";
      extra_ = "";
    }

    /**
     * Wire numbers for the method field; zero is the default, so a message whose method is UNKNOW
     * serializes without field 5.
     */
    public enum HttpMethod
        implements com.google.protobuf.Internal.EnumLite {
      UNKNOW(0),
      GET(1),
      POST(2),
      HEAD(3),
      PUT(4),
      DELETE(5),
      TRACE(6),
      CONNECT(7),
      /**
       * UNRECOGNIZED has no _VALUE constant and forNumber never returns it; only getMethod
       * substitutes it. Its getNumber returns -1, so setMethod(UNRECOGNIZED) stores -1, which
       * writeTo then emits because it is non-zero.
       */
      UNRECOGNIZED(-1),
      ;

      public static final int UNKNOW_VALUE = 0;
      public static final int GET_VALUE = 1;
      public static final int POST_VALUE = 2;
      public static final int HEAD_VALUE = 3;
      public static final int PUT_VALUE = 4;
      public static final int DELETE_VALUE = 5;
      public static final int TRACE_VALUE = 6;
      public static final int CONNECT_VALUE = 7;


      @Override
      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static HttpMethod valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Numbers outside 0 to 7, for example 8 or -1, return null, so callers must handle null or
       * use getMethod.
       */
      public static HttpMethod forNumber(int value) {
        switch (value) {
          case 0: return UNKNOW;
          case 1: return GET;
          case 2: return POST;
          case 3: return HEAD;
          case 4: return PUT;
          case 5: return DELETE;
          case 6: return TRACE;
          case 7: return CONNECT;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<HttpMethod>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * The library's lookups go through forNumber as well, so both paths share one
       * number-to-constant table.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<
          HttpMethod> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<HttpMethod>() {
              @Override
              public HttpMethod findValueByNumber(int number) {
                return HttpMethod.forNumber(number);
              }
            };

      private final int value;

      private HttpMethod(int value) {
        this.value = value;
      }
    }

    /**
     * Holds the field number of the active one-of member, or 0 when neither is set.
     */
    private int recordCase_ = 0;
    // Oneof payload: CompleteOuterClass.Complete when recordCase_ is 9, ErrorOuterClass.Error when 10.
    private Object record_;
    /**
     * Each constant's number equals the field number of the member it names, so recordCase_ can be
     * passed straight to forNumber.
     */
    public enum NetworkRecordCase
        implements com.google.protobuf.Internal.EnumLite {
      COMPLETE(9),
      NETERROR(10),
      NETWORKRECORD_NOT_SET(0);
      private final int value;
      private NetworkRecordCase(int value) {
        this.value = value;
      }
      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static NetworkRecordCase valueOf(int value) {
        return forNumber(value);
      }

      public static NetworkRecordCase forNumber(int value) {
        switch (value) {
          case 9: return COMPLETE;
          case 10: return NETERROR;
          case 0: return NETWORKRECORD_NOT_SET;
          default: return null;
        }
      }
      public int getNumber() {
        return this.value;
      }
    };

    /**
     * Every assignment to recordCase_ in this class uses 0, 9 or 10, so this lookup does not yield
     * null here.
     */
    @Override
    public NetworkRecordCase
    getRecordCase() {
      return NetworkRecordCase.forNumber(
          recordCase_);
    }

    /**
     * Both fields are reset at once so a stale payload cannot remain behind a 0 tag.
     */
    private void clearNetworkRecord() {
      recordCase_ = 0;
      record_ = null;
    }

    /**
     * Field numbers are the tag numbers used on the wire; changing one breaks reading of
     * previously stored bytes.
     */
    public static final int URL_FIELD_NUMBER = 1;
    private String url_;
    @Override
    public String getUrl() {
      return url_;
    }
    @Override
    public ByteString
        getUrlBytes() {
      // Encodes the string anew on every call; nothing is cached.
      return ByteString.copyFromUtf8(url_);
    }
    /**
     * The null check runs before the assignment, so url_ stays non-null and the isEmpty calls
     * elsewhere cannot fail.
     */
    private void setUrl(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      url_ = value;
    }
    private void clearUrl() {
      
      // The default instance's URL is the "" set in the constructor, so clearing yields the same
      // state as never setting.
      url_ = getDefaultInstance().getUrl();
    }
    private void setUrlBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Throws for bytes that are not valid UTF-8 before conversion, so url_ never holds text decoded
  // with replacement characters.
  checkByteStringIsUtf8(value);
      url_ = value.toStringUtf8();
    }

    public static final int HOST_FIELD_NUMBER = 2;
    private String host_;
    @Override
    public String getHost() {
      return host_;
    }
    @Override
    public ByteString
        getHostBytes() {
      return ByteString.copyFromUtf8(host_);
    }
    private void setHost(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      host_ = value;
    }
    private void clearHost() {
      
      host_ = getDefaultInstance().getHost();
    }
    private void setHostBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 check as for the URL bytes, applied before host_ changes, so a failure leaves the
  // old value in place.
  checkByteStringIsUtf8(value);
      host_ = value.toStringUtf8();
    }

    public static final int PATH_FIELD_NUMBER = 3;
    private String path_;
    @Override
    public String getPath() {
      return path_;
    }
    @Override
    public ByteString
        getPathBytes() {
      return ByteString.copyFromUtf8(path_);
    }
    private void setPath(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      path_ = value;
    }
    private void clearPath() {
      
      path_ = getDefaultInstance().getPath();
    }
    private void setPathBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      path_ = value.toStringUtf8();
    }

    public static final int STATUS_CODE_FIELD_NUMBER = 4;
    private int statusCode_;
    @Override
    public int getStatusCode() {
      return statusCode_;
    }
    /**
     * Any int is accepted; a code of 0 is indistinguishable from unset because writeTo skips field
     * 4 when it is 0.
     */
    private void setStatusCode(int value) {

      statusCode_ = value;
    }
    private void clearStatusCode() {

      statusCode_ = 0;
    }

    public static final int METHOD_FIELD_NUMBER = 5;
    private int method_;
    @Override
    public int getMethodValue() {
      return method_;
    }
    @Override
    public HttpMethod getMethod() {
      // A stored number without a constant, for example 42 set through setMethodValue, yields null
      // here and is reported as UNRECOGNIZED.
      HttpMethod result = HttpMethod.forNumber(method_);
      return result == null ? HttpMethod.UNRECOGNIZED : result;
    }
    /**
     * Stores the number unchecked; after setMethodValue(42), getMethod returns UNRECOGNIZED while
     * writeTo still emits 42.
     */
    private void setMethodValue(int value) {
      method_ = value;
    }
    private void setMethod(HttpMethod value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      method_ = value.getNumber();
    }
    /**
     * Resets to 0, the UNKNOW number, so writeTo drops field 5.
     */
    private void clearMethod() {

      method_ = 0;
    }

    public static final int DURATION_FIELD_NUMBER = 6;
    private int duration_;
    @Override
    public int getDuration() {
      return duration_;
    }
    /**
     * Any int is accepted; 0 is omitted from the serialized form like the other scalars.
     */
    private void setDuration(int value) {

      duration_ = value;
    }
    private void clearDuration() {

      duration_ = 0;
    }

    public static final int CLIENT_IP_FIELD_NUMBER = 7;
    private String clientIp_;
    @Override
    public String getClientIp() {
      return clientIp_;
    }
    @Override
    public ByteString
        getClientIpBytes() {
      return ByteString.copyFromUtf8(clientIp_);
    }
    private void setClientIp(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      clientIp_ = value;
    }
    private void clearClientIp() {
      
      clientIp_ = getDefaultInstance().getClientIp();
    }
    private void setClientIpBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      clientIp_ = value.toStringUtf8();
    }

    public static final int REQUEST_FIELD_NUMBER = 8;
    /**
     * Null means unset; getRequest hides this by returning the shared default instance, so use
     * hasRequest to test presence.
     */
    private RequestOuterClass.Request2 request_;
    @Override
    public boolean hasRequest() {
      return request_ != null;
    }
    @Override
    public RequestOuterClass.Request2 getRequest() {
      return request_ == null ? RequestOuterClass.Request2.getDefaultInstance() : request_;
    }
    private void setRequest(RequestOuterClass.Request2 value) {
      if (value == null) {
    throw new NullPointerException();
  }
  request_ = value;

    }
    /**
     * The builder is built at call time, so later edits to builderForValue do not reach this
     * message.
     */
    private void setRequest(
        RequestOuterClass.Request2.RequestBuilder builderForValue) {
      request_ = builderForValue.build();

    }
    /**
     * An existing non-default request is merged field by field with value; when none is set, or it
     * is the default instance, value replaces it outright. buildPartial skips any required-field
     * check on the result.
     */
    private void mergeRequest(RequestOuterClass.Request2 value) {
      if (request_ != null &&
          request_ != RequestOuterClass.Request2.getDefaultInstance()) {
        request_ =
          RequestOuterClass.Request2.newBuilder(request_).mergeFrom(value).buildPartial();
      } else {
        request_ = value;
      }

    }
    /**
     * Setting back to null makes hasRequest false and drops field 8 from the output.
     */
    private void clearRequest() {  request_ = null;

    }

    public static final int COMPLETE_FIELD_NUMBER = 9;
    /**
     * The cast holds because recordCase_ 9 is assigned only together with a Complete payload.
     */
    @Override
    public CompleteOuterClass.Complete getComplete() {
      if (recordCase_ == 9) {
         return (CompleteOuterClass.Complete) record_;
      }
      return CompleteOuterClass.Complete.getDefaultInstance();
    }
    /**
     * Replaces whatever the slot held, including an Error, and switches the tag to 9.
     */
    private void setComplete(CompleteOuterClass.Complete value) {
      if (value == null) {
    throw new NullPointerException();
  }
  record_ = value;
      recordCase_ = 9;
    }
    private void setComplete(
        CompleteOuterClass.Complete.CompleteBuilder builderForValue) {
      record_ = builderForValue.build();
      recordCase_
          = 9;
    }
    /**
     * When the slot holds an Error or nothing, value replaces it instead of being merged; only an
     * existing non-default Complete is merged into. Example: tag 10 with an Error, then
     * mergeComplete(c) leaves record_ = c and tag 9.
     */
    private void mergeComplete(CompleteOuterClass.Complete value) {
      if (recordCase_ == 9 &&
          record_ != CompleteOuterClass.Complete.getDefaultInstance()) {
        record_ = CompleteOuterClass.Complete.newBuilder((CompleteOuterClass.Complete) record_)
            .mergeFrom(value).buildPartial();
      } else {
        record_ = value;
      }
      recordCase_ = 9;
    }
    /**
     * Does nothing unless a Complete is active, so calling it while an Error is set leaves the
     * Error in place.
     */
    private void clearComplete() {
      if (recordCase_ == 9) {
        recordCase_ = 0;
        record_ = null;
      }
    }

    public static final int ERROR_FIELD_NUMBER = 10;
    @Override
    public ErrorOuterClass.Error getError() {
      if (recordCase_ == 10) {
         return (ErrorOuterClass.Error) record_;
      }
      return ErrorOuterClass.Error.getDefaultInstance();
    }
    /**
     * Overwrites a Complete if one is present; the slot can hold only one payload.
     */
    private void setError(ErrorOuterClass.Error value) {
      if (value == null) {
    throw new NullPointerException();
  }
  record_ = value;
      recordCase_ = 10;
    }
    private void setError(
        ErrorOuterClass.Error.ErrorBuilder builderForValue) {
      record_ = builderForValue.build();
      recordCase_
          = 10;
    }
    /**
     * Mirrors mergeComplete: an active non-default Error is merged into, anything else is replaced
     * by value and the tag set to 10.
     */
    private void mergeError(ErrorOuterClass.Error value) {
      if (recordCase_ == 10 &&
          record_ != ErrorOuterClass.Error.getDefaultInstance()) {
        record_ = ErrorOuterClass.Error.newBuilder((ErrorOuterClass.Error) record_)
            .mergeFrom(value).buildPartial();
      } else {
        record_ = value;
      }
      recordCase_ = 10;
    }
    private void clearError() {
      if (recordCase_ == 10) {
        recordCase_ = 0;
        record_ = null;
      }
    }

    public static final int RESPONSE_FIELD_NUMBER = 11;
    /**
     * Null means unset; getResponse returns the AppInfo default instance instead of null.
     */
    private AppInfoOuterClass.AppInfo response_;
    @Override
    public boolean hasResponse() {
      return response_ != null;
    }
    @Override
    public AppInfoOuterClass.AppInfo getResponse() {
      return response_ == null ? AppInfoOuterClass.AppInfo.getDefaultInstance() : response_;
    }
    private void setResponse(AppInfoOuterClass.AppInfo value) {
      if (value == null) {
    throw new NullPointerException();
  }
  response_ = value;

    }
    private void setResponse(
        AppInfoOuterClass.AppInfo.AppInfoBuilder builderForValue) {
      response_ = builderForValue.build();

    }
    /**
     * Merges into an existing non-default response, otherwise stores value directly.
     */
    private void mergeResponse(AppInfoOuterClass.AppInfo value) {
      if (response_ != null &&
          response_ != AppInfoOuterClass.AppInfo.getDefaultInstance()) {
        response_ =
          AppInfoOuterClass.AppInfo.newBuilder(response_).mergeFrom(value).buildPartial();
      } else {
        response_ = value;
      }

    }
    private void clearResponse() {  response_ = null;

    }

    public static final int EXTRA_FIELD_NUMBER = 12;
    private String extra_;
    @Override
    public String getExtra() {
      return extra_;
    }
    @Override
    public ByteString
        getExtraBytes() {
      return ByteString.copyFromUtf8(extra_);
    }
    private void setExtra(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      extra_ = value;
    }
    private void clearExtra() {
      
      extra_ = getDefaultInstance().getExtra();
    }
    private void setExtraBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      extra_ = value.toStringUtf8();
    }

    /**
     * Fields are written in ascending field-number order and each is skipped at its default.
     * Example: a message with only url "a" produces the tag byte 10, the length 1 and the byte for
     * "a", three bytes in all.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      if (!url_.isEmpty()) {
        output.writeString(1, getUrl());
      }
      if (!host_.isEmpty()) {
        output.writeString(2, getHost());
      }
      if (!path_.isEmpty()) {
        output.writeString(3, getPath());
      }
      if (statusCode_ != 0) {
        output.writeInt32(4, statusCode_);
      }
      // Compared with the UNKNOW number, 0, matching how the parser treats an absent field.
      if (method_ != HttpMethod.UNKNOW.getNumber()) {
        output.writeEnum(5, method_);
      }
      if (duration_ != 0) {
        output.writeInt32(6, duration_);
      }
      if (!clientIp_.isEmpty()) {
        output.writeString(7, getClientIp());
      }
      // Presence, not content, decides: a request set to an empty message is still written as an
      // empty field 8.
      if (request_ != null) {
        output.writeMessage(8, getRequest());
      }
      // recordCase_ holds one value, so at most one of this and the next block writes.
      if (recordCase_ == 9) {
        output.writeMessage(9, (CompleteOuterClass.Complete) record_);
      }
      if (recordCase_ == 10) {
        output.writeMessage(10, (ErrorOuterClass.Error) record_);
      }
      if (response_ != null) {
        output.writeMessage(11, getResponse());
      }
      if (!extra_.isEmpty()) {
        output.writeString(12, getExtra());
      }
    }

    @Override

    public int getSerializedSize() {
      // memoizedSerializedSize is -1 until the first call; the cached result stays valid because a
      // message is not changed after build, as builders copy before mutating.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each condition here must match the one in writeTo, or the computed size and the bytes
      // actually written would differ.
      if (!url_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getUrl());
      }
      if (!host_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getHost());
      }
      if (!path_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getPath());
      }
      if (statusCode_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, statusCode_);
      }
      if (method_ != HttpMethod.UNKNOW.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(5, method_);
      }
      if (duration_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(6, duration_);
      }
      if (!clientIp_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(7, getClientIp());
      }
      if (request_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(8, getRequest());
      }
      if (recordCase_ == 9) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(9, (CompleteOuterClass.Complete) record_);
      }
      if (recordCase_ == 10) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(10, (ErrorOuterClass.Error) record_);
      }
      if (response_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(11, getResponse());
      }
      if (!extra_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(12, getExtra());
      }
      // Caches the total for later calls, including the length prefix computed when this message
      // is nested inside another.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Each overload hands DEFAULT_INSTANCE to the library as the prototype; the library then
     * reaches dynamicMethod and throws InvalidProtocolBufferException on malformed input.
     */
    public static Network parseFrom(
        ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Network parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Network parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Network parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Network parseFrom(InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Network parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then exactly that many bytes; the library returns null
     * when the stream is already at its end.
     */
    public static Network parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Network parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Network parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Network parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default instance; the builder copies it before the first change.
     */
    public static NetworkBuilder newBuilder() {
      return (NetworkBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies every non-default field of prototype onto a fresh builder through the VISIT merge, so
     * the prototype itself is left unchanged.
     */
    public static NetworkBuilder newBuilder(Network prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps one Network instance; each mutator calls copyOnWrite first so messages already
     * returned by build are never changed by later edits.
     */
    public static final class NetworkBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Network, NetworkBuilder> implements
        NetworkOrBuilder {
      private NetworkBuilder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * Reads come straight from the wrapped instance without copying, since they do not mutate
       * it.
       */
      @Override
      public NetworkRecordCase
      getRecordCase() {
        return instance.getRecordCase();
      }

      /**
       * Clears whichever one-of member is active, unlike clearComplete or clearError, which act
       * only on their own member.
       */
      public NetworkBuilder clearNetworkRecord() {
        copyOnWrite();
        ((Network) instance).clearNetworkRecord();
        return this;
      }


      @Override
      public String getUrl() {
        return instance.getUrl();
      }
      @Override
      public ByteString
          getUrlBytes() {
        return instance.getUrlBytes();
      }
      public NetworkBuilder setUrl(
          String value) {
        copyOnWrite();
        ((Network) instance).setUrl(value);
        return this;
      }
      public NetworkBuilder clearUrl() {
        copyOnWrite();
        ((Network) instance).clearUrl();
        return this;
      }
      public NetworkBuilder setUrlBytes(
          ByteString value) {
        copyOnWrite();
        ((Network) instance).setUrlBytes(value);
        return this;
      }

      @Override
      public String getHost() {
        return instance.getHost();
      }
      @Override
      public ByteString
          getHostBytes() {
        return instance.getHostBytes();
      }
      public NetworkBuilder setHost(
          String value) {
        copyOnWrite();
        ((Network) instance).setHost(value);
        return this;
      }
      public NetworkBuilder clearHost() {
        copyOnWrite();
        ((Network) instance).clearHost();
        return this;
      }
      public NetworkBuilder setHostBytes(
          ByteString value) {
        copyOnWrite();
        ((Network) instance).setHostBytes(value);
        return this;
      }

      @Override
      public String getPath() {
        return instance.getPath();
      }
      @Override
      public ByteString
          getPathBytes() {
        return instance.getPathBytes();
      }
      public NetworkBuilder setPath(
          String value) {
        copyOnWrite();
        ((Network) instance).setPath(value);
        return this;
      }
      public NetworkBuilder clearPath() {
        copyOnWrite();
        ((Network) instance).clearPath();
        return this;
      }
      public NetworkBuilder setPathBytes(
          ByteString value) {
        copyOnWrite();
        ((Network) instance).setPathBytes(value);
        return this;
      }

      @Override
      public int getStatusCode() {
        return instance.getStatusCode();
      }
      public NetworkBuilder setStatusCode(int value) {
        copyOnWrite();
        ((Network) instance).setStatusCode(value);
        return this;
      }
      public NetworkBuilder clearStatusCode() {
        copyOnWrite();
        ((Network) instance).clearStatusCode();
        return this;
      }

      @Override
      public int getMethodValue() {
        return instance.getMethodValue();
      }
      /**
       * No range check: numbers without an HttpMethod constant are stored as given and survive
       * serialization.
       */
      public NetworkBuilder setMethodValue(int value) {
        copyOnWrite();
        ((Network) instance).setMethodValue(value);
        return this;
      }
      @Override
      public HttpMethod getMethod() {
        return instance.getMethod();
      }
      /**
       * Throws NullPointerException for null, from the instance mutator after copyOnWrite has run.
       */
      public NetworkBuilder setMethod(HttpMethod value) {
        copyOnWrite();
        ((Network) instance).setMethod(value);
        return this;
      }
      public NetworkBuilder clearMethod() {
        copyOnWrite();
        ((Network) instance).clearMethod();
        return this;
      }

      @Override
      public int getDuration() {
        return instance.getDuration();
      }
      public NetworkBuilder setDuration(int value) {
        copyOnWrite();
        ((Network) instance).setDuration(value);
        return this;
      }
      public NetworkBuilder clearDuration() {
        copyOnWrite();
        ((Network) instance).clearDuration();
        return this;
      }

      @Override
      public String getClientIp() {
        return instance.getClientIp();
      }
      @Override
      public ByteString
          getClientIpBytes() {
        return instance.getClientIpBytes();
      }
      public NetworkBuilder setClientIp(
          String value) {
        copyOnWrite();
        ((Network) instance).setClientIp(value);
        return this;
      }
      public NetworkBuilder clearClientIp() {
        copyOnWrite();
        ((Network) instance).clearClientIp();
        return this;
      }
      public NetworkBuilder setClientIpBytes(
          ByteString value) {
        copyOnWrite();
        ((Network) instance).setClientIpBytes(value);
        return this;
      }

      @Override
      public boolean hasRequest() {
        return instance.hasRequest();
      }
      @Override
      public RequestOuterClass.Request2 getRequest() {
        return instance.getRequest();
      }
      public NetworkBuilder setRequest(RequestOuterClass.Request2 value) {
        copyOnWrite();
        ((Network) instance).setRequest(value);
        return this;
        }
      public NetworkBuilder setRequest(
          RequestOuterClass.Request2.RequestBuilder builderForValue) {
        copyOnWrite();
        ((Network) instance).setRequest(builderForValue);
        return this;
      }
      public NetworkBuilder mergeRequest(RequestOuterClass.Request2 value) {
        copyOnWrite();
        ((Network) instance).mergeRequest(value);
        return this;
      }
      public NetworkBuilder clearRequest() {  copyOnWrite();
        ((Network) instance).clearRequest();
        return this;
      }

      @Override
      public CompleteOuterClass.Complete getComplete() {
        return instance.getComplete();
      }
      /**
       * Setting a Complete discards any Error held in the one-of slot, and setError does the
       * reverse.
       */
      public NetworkBuilder setComplete(CompleteOuterClass.Complete value) {
        copyOnWrite();
        ((Network) instance).setComplete(value);
        return this;
        }
      public NetworkBuilder setComplete(
          CompleteOuterClass.Complete.CompleteBuilder builderForValue) {
        copyOnWrite();
        ((Network) instance).setComplete(builderForValue);
        return this;
      }
      public NetworkBuilder mergeComplete(CompleteOuterClass.Complete value) {
        copyOnWrite();
        ((Network) instance).mergeComplete(value);
        return this;
      }
      public NetworkBuilder clearComplete() {
        copyOnWrite();
        ((Network) instance).clearComplete();
        return this;
      }

      @Override
      public ErrorOuterClass.Error getError() {
        return instance.getError();
      }
      public NetworkBuilder setError(ErrorOuterClass.Error value) {
        copyOnWrite();
        ((Network) instance).setError(value);
        return this;
        }
      public NetworkBuilder setError(
          ErrorOuterClass.Error.ErrorBuilder builderForValue) {
        copyOnWrite();
        ((Network) instance).setError(builderForValue);
        return this;
      }
      public NetworkBuilder mergeError(ErrorOuterClass.Error value) {
        copyOnWrite();
        ((Network) instance).mergeError(value);
        return this;
      }
      public NetworkBuilder clearError() {
        copyOnWrite();
        ((Network) instance).clearError();
        return this;
      }

      @Override
      public boolean hasResponse() {
        return instance.hasResponse();
      }
      @Override
      public AppInfoOuterClass.AppInfo getResponse() {
        return instance.getResponse();
      }
      public NetworkBuilder setResponse(AppInfoOuterClass.AppInfo value) {
        copyOnWrite();
        ((Network) instance).setResponse(value);
        return this;
        }
      public NetworkBuilder setResponse(
          AppInfoOuterClass.AppInfo.AppInfoBuilder builderForValue) {
        copyOnWrite();
        ((Network) instance).setResponse(builderForValue);
        return this;
      }
      public NetworkBuilder mergeResponse(AppInfoOuterClass.AppInfo value) {
        copyOnWrite();
        ((Network) instance).mergeResponse(value);
        return this;
      }
      public NetworkBuilder clearResponse() {  copyOnWrite();
        ((Network) instance).clearResponse();
        return this;
      }

      @Override
      public String getExtra() {
        return instance.getExtra();
      }
      @Override
      public ByteString
          getExtraBytes() {
        return instance.getExtraBytes();
      }
      public NetworkBuilder setExtra(
          String value) {
        copyOnWrite();
        ((Network) instance).setExtra(value);
        return this;
      }
      public NetworkBuilder clearExtra() {
        copyOnWrite();
        ((Network) instance).clearExtra();
        return this;
      }
      public NetworkBuilder setExtraBytes(
          ByteString value) {
        copyOnWrite();
        ((Network) instance).setExtraBytes(value);
        return this;
      }

    }
    /**
     * The library dispatches its operations here: creating instances and builders, merging,
     * parsing and returning the default instance or the parser.
     */
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        // Provides the blank instance that copyOnWrite and parsing fill in; its strings start as
        // "".
        case NEW_MUTABLE_INSTANCE: {
          return new Network();
        }
        // The library reads a non-null result as initialized; there are no required fields here,
        // so every message qualifies.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // No repeated or map fields exist, so freezing needs no work.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new NetworkBuilder();
        }
        // Each scalar call passes (this has a value, this value, other has a value, other value).
        // With the merge visitor a non-default other value wins: this url "a" with other url ""
        // keeps "a", and other url "b" gives "b".
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Network other = (Network) arg1;
          url_ = visitor.visitString(!url_.isEmpty(), url_,
              !other.url_.isEmpty(), other.url_);
          host_ = visitor.visitString(!host_.isEmpty(), host_,
              !other.host_.isEmpty(), other.host_);
          path_ = visitor.visitString(!path_.isEmpty(), path_,
              !other.path_.isEmpty(), other.path_);
          statusCode_ = visitor.visitInt(statusCode_ != 0, statusCode_,
              other.statusCode_ != 0, other.statusCode_);
          method_ = visitor.visitInt(method_ != 0, method_,
              other.method_ != 0, other.method_);
          duration_ = visitor.visitInt(duration_ != 0, duration_,
              other.duration_ != 0, other.duration_);
          clientIp_ = visitor.visitString(!clientIp_.isEmpty(), clientIp_,
              !other.clientIp_.isEmpty(), other.clientIp_);
          request_ = (RequestOuterClass.Request2) visitor.visitMessage(request_, other.request_);
          response_ = (AppInfoOuterClass.AppInfo) visitor.visitMessage(response_, other.response_);
          extra_ = visitor.visitString(!extra_.isEmpty(), extra_,
              !other.extra_.isEmpty(), other.extra_);
          // Switches on the other message's case; the visitor merges the payload only when this
          // message holds the same member, otherwise it takes other's.
          switch (other.getRecordCase()) {
            case COMPLETE:
                record_ = visitor.visitOneofMessage(
                    recordCase_ == 9, record_, other.record_);
              break;
            case NETERROR:
                record_ = visitor.visitOneofMessage(
                    recordCase_ == 10, record_, other.record_);
              break;
            case NETWORKRECORD_NOT_SET:
              visitor.visitOneofNotSet(recordCase_ != 0);
              break;
          }
          // Only merging adopts the other message's tag; other visitors leave recordCase_ alone.
          // Example: no record here and an Error in other leaves record_ with other's Error and
          // recordCase_ 10.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            if (other.recordCase_ != 0) {
              recordCase_ = other.recordCase_;
            }
          }
          return this;
        }
        // Each tag is field number times 8 plus wire type: 10 is field 1 with length-delimited
        // type 2, 32 is field 4 with varint type 0, 98 is field 12 with type 2.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of input, which ends the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown fields are skipped and not kept; skipField returns false on an
                  // end-group tag, which also ends this message.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // Throws InvalidProtocolBufferException on invalid UTF-8, caught below.
                  String s = input.readStringRequireUtf8();

                  url_ = s;
                  break;
                }
                case 18: {
                  String s = input.readStringRequireUtf8();

                  host_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  path_ = s;
                  break;
                }
                case 32: {

                  statusCode_ = input.readInt32();
                  break;
                }
                case 40: {
                  // The raw number is stored even without a matching constant, so unknown methods
                  // survive a round trip.
                  int rawValue = input.readEnum();

                  method_ = rawValue;
                  break;
                }
                case 48: {

                  duration_ = input.readInt32();
                  break;
                }
                case 58: {
                  String s = input.readStringRequireUtf8();

                  clientIp_ = s;
                  break;
                }
                // A repeated field 8 in the input merges into the request read earlier rather than
                // replacing it.
                case 66: {
                  RequestOuterClass.Request2.RequestBuilder subBuilder = null;
                  if (request_ != null) {
                    subBuilder = request_.toBuilder();
                  }
                  request_ = input.readMessage(
                      RequestOuterClass.Request2.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(request_);
                    request_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 74: {
                  CompleteOuterClass.Complete.CompleteBuilder subBuilder = null;
                  // Merges only if the slot already holds a Complete; an Error read earlier is
                  // replaced and the tag moves to 9.
                  if (recordCase_ == 9) {
                    subBuilder = ((CompleteOuterClass.Complete) record_).toBuilder();
                  }
                  record_ =
                      input.readMessage(CompleteOuterClass.Complete.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom((CompleteOuterClass.Complete) record_);
                    record_ = subBuilder.buildPartial();
                  }
                  recordCase_ = 9;
                  break;
                }
                case 82: {
                  ErrorOuterClass.Error.ErrorBuilder subBuilder = null;
                  // Same rule for field 10: an earlier Complete is dropped when an Error follows
                  // it in the input.
                  if (recordCase_ == 10) {
                    subBuilder = ((ErrorOuterClass.Error) record_).toBuilder();
                  }
                  record_ =
                      input.readMessage(ErrorOuterClass.Error.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom((ErrorOuterClass.Error) record_);
                    record_ = subBuilder.buildPartial();
                  }
                  recordCase_ = 10;
                  break;
                }
                case 90: {
                  AppInfoOuterClass.AppInfo.AppInfoBuilder subBuilder = null;
                  // Repeated field 11 occurrences merge, as with the request field.
                  if (response_ != null) {
                    subBuilder = response_.toBuilder();
                  }
                  response_ = input.readMessage(
                      AppInfoOuterClass.AppInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(response_);
                    response_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 98: {
                  String s = input.readStringRequireUtf8();

                  extra_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wrapping in a RuntimeException lets the exception leave dynamicMethod; the library
            // unwraps it, so parseFrom callers see the InvalidProtocolBufferException carrying
            // this partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Other I/O failures are turned into InvalidProtocolBufferException with the same
            // message before the same wrapping.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // Falls through: once the stream is consumed the default instance is returned.
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking creates one parser lazily; the volatile PARSER makes the
          // published instance visible to other threads.
          if (PARSER == null) {    synchronized (Network.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * The shared, immutable empty message: default getters return it, clear methods copy its
     * values, and parsing and builders start from it.
     */
    private static final Network DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Network();
      // Marks the default instance immutable before any other code can reach it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Network getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Network> PARSER;

    /**
     * Returns the lazily created parser through the GET_PARSER case above.
     */
    public static com.google.protobuf.Parser<Network> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
