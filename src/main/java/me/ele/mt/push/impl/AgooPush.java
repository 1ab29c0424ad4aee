/*
 * Connects the app to the Agoo/ACCS push service and turns pushed messages into BaseMessage
 * objects for MessageDispatcher. create wraps a config and sets the static instance, and init must
 * run before the other calls. init builds the ACCS client and starts registration, and in the main
 * process it registers the message receiver and a connection listener. Registration success sets
 * isStarted, then in the main process binds through start and replays any alias stored by an
 * earlier setAlias. Failures go to the config's ErrorCallback with a code per operation, from 0
 * for registration to 6 for alias removal.
 */
package me.ele.mt.push.impl;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.socks.library.KLog;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.base.AccsConnectStateListener;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.accs.utl.UtilityImpl;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.aranger.exception.IPCException;

import me.ele.mt.push.config.AgooConfig;
import me.ele.mt.push.message.BaseMessage;
import me.ele.mt.push.service.ReceiveAgooService;
import me.ele.mt.push.task.ConnectTask;
import me.ele.mt.push.utils.AgooLog;
import me.ele.mt.push.utils.AppStateObservable;
import me.ele.mt.push.utils.PushChannelUtils;

import org.json.JSONObject;

public class AgooPush implements IPush {

	/**
	 * Suffix of the broadcast action; init prefixes the package name, so package "a.b" listens for
	 * "a.b:mt.ele.mt.push.agoo".
	 */
	public static final String BROADCAST_ACTION_DISC = ":mt.ele.mt.push.agoo";
	/**
	 * Backs getInstance; set only by create, so it is null until create runs and is replaced by
	 * each later call.
	 */
	private static AgooPush agooPush;
	private AgooConfig config = new AgooConfig();
	public MessageDispatcher dispatcher;
	private boolean isMainProcess;
	private PushChannelUtils pushChannel;
	/**
	 * Becomes true only in the registration success callback; setAlias checks it to defer binding.
	 */
	private boolean isStarted = false;

	/**
	 * Last id given to setAlias, kept so registration success can apply it later.
	 */
	private String alias;

	public AgooPush(AgooConfig config) { this.config = config; }

	/**
	 * Leaves the builder untouched for environment 2; value 1 selects one in-app host, any other
	 * value another, both with key 10 and the same channel host.
	 */
	private void initEnv(int environment, AccsClientConfig.Builder builder, Application application) {
		if (environment != 2) {
			if (environment == 1) {
				builder.setInappHost("msgacs.wapa.taobao.com");
				builder.setInappPubKey(10);
				builder.setChannelHost("openjmacs.m.taobao.com");
				builder.setChannelPubKey(10);
			} else {
				builder.setInappHost("openacs.m.taobao.com");
				builder.setInappPubKey(10);
				builder.setChannelHost("openjmacs.m.taobao.com");
				builder.setChannelPubKey(10);
			}
		}
	}

	/**
	 * Returns null when config is null instead of throwing.
	 */
	public ErrorCallback getCallBack(){
		return config != null ? config.getErrorCallback() : null;
	}

	/**
	 * 初始化
	 */
	@Override
	public void init() throws Exception {
		// Computed first because the register callback and the receiver setup below both branch on
		// it.
		this.isMainProcess = UtilityImpl.isMainProcess(config.getApp());
		AppStateObservable.getInstance().init(config.getApp());

		// 环境配置
		ACCSClient.setEnvironment(config.getApp(),config.getEnv());
		AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
		builder.setAppKey(config.getAppKey())
				.setConfigEnv(config.getEnv())
				.setTag("default");
		initEnv(config.getEnv(), builder, config.getApp());

		AccsClientConfig clientConfig = builder.build();
		// The ACCS client is initialized before registration; getAccsClient in later methods
		// relies on it.
		ACCSClient.init(config.getApp(), clientConfig);

		// 注册Agoo
		TaobaoRegister.setEnv(config.getApp(),config.getEnv());// 设置环境
		TaobaoRegister.setAgooMsgReceiveService(ReceiveAgooService.class.getName());
		TaobaoRegister.setAccsConfigTag(config.getApp(),config.getAccsConfigTag());//设置accs业务常量
		// Asynchronous: the callbacks may run after init returns, so the dispatcher and receiver
		// setup below do not wait for them.
		TaobaoRegister.register(config.getApp(), config.getAccsConfigTag(), config.getAppKey(), config.getAppSecret(), "agoo", new IRegister() {
			@Override
			public void onFailure(String code, String errorDesc) {
				AgooLog.d("测试", "errorCode:" + code + ",errorDesc:" + errorDesc);
				// Code 0 means registration failed; the message is "code,desc".
				if (config.getErrorCallback() != null) config.getErrorCallback().onErrorListener(0, code + "," + errorDesc);
			}

			@Override
			public void onSuccess(String deviceToken) {
				isStarted = true;
				AgooLog.d("测试", "deviceToken:" + deviceToken);
				if (config != null && config.getSuccessCallback() != null) config.getSuccessCallback().onSuccess(deviceToken);
				try {
					// Only the main process binds and replays the alias; other processes still set
					// isStarted.
					if (isMainProcess) {
						start();
						if (!TextUtils.isEmpty(alias)) setAlias(alias);
					}
				}catch (Exception e){
					e.printStackTrace();
					// Code 2 reports exceptions thrown by start or the alias replay.
					if (config.getErrorCallback() != null) config.getErrorCallback().onErrorListener(2, e.getMessage());
				}
			}
		});

		// 创建消息分发器
		dispatcher = MessageDispatcher.getInstance(config.getApp());

		// 设置消息处理器
		if (config.getMessageHandler() != null) dispatcher.setGlobalMessageHandler(config.getMessageHandler());
		// 设置拦截器
		if (config.getInterceptors()!=null&&config.getInterceptors().size()>0) dispatcher.addInterceptors(config.getInterceptors());

		// 创建接受广播（承载所有消息）
		if (isMainProcess){
			IntentFilter filter = new IntentFilter();
			filter.addAction(config.getApp().getPackageName() + BROADCAST_ACTION_DISC);
			// Expects "body" to be JSON whose "text" field is itself JSON carrying "event".
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String id = intent.getStringExtra("id");
					String body = intent.getStringExtra("body");
					AgooLog.d("测试消息","测试接收消息：" + id + ":" + body);

					String event = "";
					try {
						// Example: body {"text":"{\"event\":\"x\"}"} gives body {"event":"x"} and
						// event "x". If a parse throws, code 1 is reported, body keeps its last
						// value, event stays empty, and the message is still dispatched.
						body = new JSONObject(body).optString("text");
						event = new JSONObject(body).optString("event");
					}catch (Exception e){
						e.printStackTrace();
						if (config.getErrorCallback() != null) config.getErrorCallback().onErrorListener(1, body + "###" + e.getMessage());
					}
					if (dispatcher != null)
						dispatcher.dispatch(new BaseMessage(id, body, event, false));
				}
			};
			// Android 13 and later take the flag directly; older versions go through
			// ContextCompat, so the receiver is not exported on either path.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				config.getApp().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				ContextCompat.registerReceiver(config.getApp(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
			}

			// Keeps ConnectTask's shared connected flag in step with the long connection state.
			ACCSClient.getAccsClient().registerConnectStateListener(new AccsConnectStateListener() {
				@Override
				public void onConnected(TaoBaseService.ConnectInfo connectInfo) throws IPCException {
					KLog.d("taco","长链成功：" + connectInfo.toString());
					ConnectTask.getConnectTask().setConnected(true);
				}

				@Override
				public void onDisconnected(TaoBaseService.ConnectInfo connectInfo) throws IPCException {
					KLog.d("taco","长链失败：" + connectInfo.toString());
					ConnectTask.getConnectTask().setConnected(false);
				}
			});
		}
	}

	/**
	 * 销毁Alias信息
	 */
	@Override
	public void removeAlias(RequestCallback callback) {
		// Asynchronous; the ACCS user is unbound below right away without waiting for this result.
		// Failures reach the given callback and code 6.
		TaobaoRegister.removeAlias(config.getApp(), new ICallback() {
			@Override
			public void onFailure(String code, String errorDesc) {
				if (callback != null) callback.onFailure(code, errorDesc);
				if (config.getErrorCallback() != null) config.getErrorCallback().onErrorListener(6, code + "," + errorDesc);
			}

			@Override
			public void onSuccess() {
				if (callback != null) callback.onSuccess();
			}
		});

		// Errors from getAccsClient or unbindUser are only printed, so removeAlias does not throw.
		try {
			final ACCSClient accsClient = ACCSClient.getAccsClient();
			if(accsClient != null){
				accsClient.unbindUser();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置Alias信息
	 */
	@Override
	public void setAlias(String id) {
		// Stored before the isStarted check so a call made before registration succeeds is applied
		// by the register callback.
		alias = id;
		if (!isStarted) return;
		// 设置AgooAlias
		TaobaoRegister.setAlias(config.getApp(), id, new ICallback() {
			@Override
			public void onFailure(String code, String errorDesc) {
				// Code 5 means the alias could not be set.
				if (config.getErrorCallback() != null) config.getErrorCallback().onErrorListener(5, code + "," + errorDesc);
			}

			@Override
			public void onSuccess() {
				AgooLog.d("Alias:" + id + " 设置成功");
			}
		});

		// Binds the same id as the ACCS user; exceptions are printed and swallowed.
		try {
			final ACCSClient accsClient = ACCSClient.getAccsClient();
			if(accsClient != null){
				accsClient.bindUser(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 暂停推送服务
	 */
	@Override
	public void stop() {
		TaobaoRegister.unbindAgoo(config.getApp(), new ICallback() {
			@Override
			public void onFailure(String code, String errorDesc) {
				// Code 4 means unbinding failed; the success log reads the current alias field.
				if (config.getErrorCallback() != null) config.getErrorCallback().onErrorListener(4, code + "," + errorDesc);
			}

			@Override
			public void onSuccess() {
				AgooLog.d("Alias:" + alias + " 关闭成功");
			}
		});
	}

	/**
	 * 暂停推送服务（自定义监听）
	 */
	@Override
	public void stop(ICallback callback) {
		// Unlike stop(), failures reach only the given callback, not the error callback.
		TaobaoRegister.unbindAgoo(config.getApp(), callback);
	}

	/**
	 * 创建AgooPush
	 */
	public static AgooPush create(AgooConfig config) {
		agooPush = new AgooPush(config);
		return agooPush;
	}

	/**
	 * 获取AgooPush实例
	 */
	public static AgooPush getInstance() {
		return agooPush;
	}

	/**
	 * 开启推送服务
	 */
	@Override
	public void start() {
		TaobaoRegister.bindAgoo(config.getApp(), new ICallback() {
			@Override
			public void onFailure(String code, String errorDesc) {
				// Code 3 means binding failed.
				if (config.getErrorCallback() != null) config.getErrorCallback().onErrorListener(3, code + "," + errorDesc);
			}

			@Override
			public void onSuccess() {
				if (isMainProcess){
					// PushChannelUtils is created once and reused, while registerChanenel runs on
					// every successful bind in the main process.
					if (pushChannel == null) pushChannel = new PushChannelUtils();
					pushChannel.registerChanenel(config.getApp());
				}
			}
		});
	}
}
