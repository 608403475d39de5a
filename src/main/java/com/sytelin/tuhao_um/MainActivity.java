/*
 * Bridges a Unity game to Android. Unity calls the public methods on this activity to log in, pay
 * and open account views through the UmiPay SDK, read device and network details, show dialogs,
 * pick or shoot a photo, and record and play short AMR voice clips. Results go back through
 * UnityPlayer.UnitySendMessage, mostly to the object NdInterface, while photo and dialog results
 * go to the object and method the caller passed in. Photo requests first store their target path
 * and callback in fields. onActivityResult then sends camera or gallery images through a 128x128
 * square crop before SaveBitmap writes the file. Recording keeps the recorder, its output file and
 * the saved music volume in fields shared by the start, stop and send calls.
 */
package com.sytelin.tuhao_um;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.FrontiaApplication;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import net.umipay.android.GameParamInfo;
import net.umipay.android.GameUserInfo;
import net.umipay.android.UmiPaySDKManager;
import net.umipay.android.UmiPaymentInfo;
import net.umipay.android.interfaces.InitCallbackListener;
import net.umipay.android.interfaces.LoginCallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity{
	
	TextView tv=null;
	
	/**
	 * Target directory, file name and Unity callback, set by the picker methods and read later by
	 * onActivityResult and SaveBitmap. A picker call must therefore come before its result
	 * arrives.
	 */
	public String mFilePath = "";
	public String mPhotoName = "";
	public String mGOName = "";
	public String mMethod = "";
	
	private MediaRecorder mMediaRecorder;
	private File myRecAudioFile;
	
	private TelephonyManager mTelephonyManager;  
	/**
	 * Set in onCreate and used as the context for dialogs and the audio manager, so those methods
	 * rely on onCreate having run.
	 */
	Context ct;
	/**
	 * Music stream volume saved when recording starts and restored when it stops or fails to
	 * start.
	 */
	private int currentVolume=0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        FrontiaApplication.initFrontiaApplication(this);
		// Frontia is initialised on the line above so that it is ready before the push service
		// starts here.
		PushManager.startWork(MainActivity.this,  
                0, "YOUR_BAIDU_PUSH_API_KEY");

	    GameParamInfo gameParam = new GameParamInfo();
	    gameParam.setAppId("YOUR_UMIPAY_APP_ID");
	    gameParam.setAppSecret("YOUR_UMIPAY_APP_SECRET");
	    gameParam.setTestMode(false);
	    ct = this;
	    // Cached here for GetIMEI, GetIMSI and GetTC, which all read from this one instance.
	    mTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);  
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	  
	    // The init result code and message are ignored, so Unity is not told whether the SDK
	    // started.
	    UmiPaySDKManager.initSDK(this, gameParam, new InitCallbackListener() {

			@Override
			public void onSdkInitFinished(int code, String message) {
			}
	    });

    }

    public void LoginUMI(){
    	 UmiPaySDKManager.showLoginView(MainActivity.this, new LoginCallbackListener() {
    	        @Override
    	        public void callback(int errCode, GameUserInfo userInfo) {
    	        	// Only a successful login with user data reaches Unity. Any other error code
    	        	// sends nothing back.
    	        	if (errCode == 0 && userInfo != null)
    	        	{
    	        		JSONObject jo = new JSONObject();
    	        		try {
    						jo.put ("uin", userInfo.getUid());
    	        			jo.put ("sign", userInfo.getSign());
    	        			jo.put ("timestamp", userInfo.getTimestamp_s());
    	        			Log.d("UmiLogin", "Uid " + userInfo.getUid());
    	        		} catch (JSONException e) {
    						e.printStackTrace();
    					}
    	        		// If a put fails, the JSON sent holds only the fields added before the
    	        		// failure.
    	        		UnityPlayer.UnitySendMessage("NdInterface", "OnUMILoginSuccess", jo.toString());
    	        	}
    	        }
    	    });
    }      
    
   public void LogOutUMI()
   {
	   UmiPaySDKManager.showChangeAccountView(MainActivity.this, null);
   }

	 public String GetMacAddr()
	 {
	 	WifiManager wifiMan = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
    	WifiInfo wifiInfo = wifiMan.getConnectionInfo();
    	return  wifiInfo.getMacAddress();
	 }	
	 
	 public String GetIMEI()
	 {
		 return mTelephonyManager.getDeviceId();
	 }
	 
	 public String GetIMSI()
	 {
		 return mTelephonyManager.getSubscriberId();
	 }
	 
	 public String GetTC() //运营商
	 {
		 return mTelephonyManager.getNetworkOperatorName();
	 }
	 
	 /**
	  * Returns "" when no network is active, "wifi" for Wi-Fi, the network's extra info for mobile
	  * data, and "" for any other type.
	  */
	 public String GetNetWork()
	 {	
		 ConnectivityManager connectMgr = (ConnectivityManager)   getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		 String typeName = "";
		 
		 if (mNetworkInfo == null)
			 return typeName;
		
		 if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
		 {
			 typeName = "wifi"; 
		 }
		 else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
		 {
			 typeName = mNetworkInfo.getExtraInfo();
		 }
		 
		 return typeName;
	 }
	 
	 /**
	  * Builds a query string such as
	  * "do=init&udid=...&cpu=...&androidos=...&device=...&usememory=...&totalmemory=...". Each
	  * value is appended exactly as its getter returns it.
	  */
	 public String getSystemInfo()
	 {
		 String DEVICE_URL = "";
		 
		 String udid =GetDeviceId();
		 String usememory = GetAvailMemory();
		 String totalmemory = GetTotalMemory();
		 String cpu = GetCpuName();
		 String device = GetModel();
		 String androidos = GetAndroidSdk();
		 
		 
		 DEVICE_URL += "do=init"; 
		 DEVICE_URL += "&udid=" + udid;
		 DEVICE_URL += "&cpu=" + cpu;
		 DEVICE_URL += "&androidos=" + androidos;
		 DEVICE_URL += "&device=" + device;
		 DEVICE_URL += "&usememory=" + usememory;
		 DEVICE_URL += "&totalmemory=" + totalmemory; 
		 
     	return DEVICE_URL;
	 }
	 
	 public String GetModel()
	 {
		 return android.os.Build.MODEL;
	 }
	 
	 private String GetTotalMemory() {
	        //系统内存信息文件
	        String memInfoPath = "/proc/meminfo";
	        String firstLine;
	        long totalMemory = 0;
	        try {
	            FileReader fileReader = new FileReader(memInfoPath);
	            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
	            //读取meminfo第一行,系统总内存
	            firstLine = bufferedReader.readLine();
	            // For a first line such as "MemTotal: 2048000 kB", the split gives ["MemTotal:",
	            // "2048000", "kB"]. fields[1] is in kB, so the line below gives 2048000 * 1024
	            // bytes.
	            String[] fields = firstLine.split("\\s+");               
	            for (String num : fields) {
	                Log.i(firstLine, num + "\t");
	            }

	            //系统总内存
	            totalMemory = Integer.parseInt(fields[1]) * 1024L;
	            bufferedReader.close();

	        } catch (IOException e) {
	        } 
	        // If the file can't be read, totalMemory stays 0 and a zero size is formatted.
	        return Formatter.formatFileSize(getBaseContext(), totalMemory);
	    }
	 
	 
	 private String GetCpuName(){
		return Build.CPU_ABI;
	    }
	 
	 private String GetAvailMemory() { 
	        //获取android当前可用内存大小
	        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
	        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	        am.getMemoryInfo(mi);
	        // availMem is in bytes, and Formatter turns it into a readable size in the same style
	        // as GetTotalMemory.
	        return Formatter.formatFileSize(getBaseContext(), mi.availMem);
	  }
	 
	 private String GetAndroidSdk()
	 {
		 return android.os.Build.VERSION.RELEASE;
	 }
	 
	 private String GetDeviceId()
	 {	
		// ANDROID_ID is used as the udid in getSystemInfo.
		return android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
	 }
	 
	 //获取当前app版本号
	 public String GetNowVersion()
	 {
	     PackageManager manager = this.getPackageManager();
	     String version = "";
	     try {
	         PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
	         version = info.versionName;

	     } catch (PackageManager.NameNotFoundException e) {
	         e.printStackTrace();
	     }
	     // Returns "" if the package lookup fails.
	     return version;
	 }

	 @Override
	 protected void onNewIntent(Intent intent) {
		 // Both notices reach Unity before the superclass handles the new intent.
		 UnityPlayer.UnitySendMessage("NdInterface", "OnDidBecomeActive", "");
		 UnityPlayer.UnitySendMessage("NdInterface", "ComeBackFromHouTai", "");
		 super.onNewIntent(intent);
	 }

	 @Override
	 protected void onPause() {
		 super.onPause();
		 UnityPlayer.UnitySendMessage("NdInterface", "GoToHouTai", "");
	 }
	 
	 //显示一个提示面板
	 public void showDialog(final String title,final String msg, final int type,final String obj,final String method, final String msgOK,final String msgCancel)
	 {
			// Runs on the UI thread, because the dialog has to be built and shown there whichever
			// thread calls in.
			runOnUiThread(new Runnable() 
			{ 
				public void run() 
				{
		    		AlertDialog.Builder dlg = new AlertDialog.Builder(ct).setTitle(title).setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() { 
		    			@Override 
		    			public void onClick(DialogInterface dialog, int whichButton) 
		    			{
		    				dialog.dismiss();
		    				//这时候我们需要通过 send message 发送事件给我们的unity监听
		    				UnityPlayer.UnitySendMessage(obj,method ,msgOK);
		    				
		    			} });
		    		// Type 0 shows only the OK button and type 1 adds a cancel button. Any other
		    		// type builds the dialog but never shows it.
		    		if (type == 0)//单个面板
		    		{
		    			dlg.show();
		    		}
		    		else if (type == 1)
		    		{
		    		    dlg.setNegativeButton("取消", new DialogInterface.OnClickListener() { 
		    			    @Override 
				    		public void onClick(DialogInterface dialog, int whichButton) 
				    		{
				    			dialog.dismiss();
				    			// Cancel calls the same Unity method as OK, and msgCancel is what
				    			// tells the two buttons apart.
				    			UnityPlayer.UnitySendMessage(obj,method ,msgCancel);
				    		} });
		    		    dlg.show();
		    		}
	
				} 
			}); 
	 }

	public void EnterUMIUserCenter() {
		  UmiPaySDKManager.showAccountManageView(this);
	}
	
	public void PayWithUMI(int productid, String billname,int level, int roleid, String rolename,int serverid, String billno) {
		  UmiPaymentInfo paymentInfo = new UmiPaymentInfo();
		  paymentInfo.setServiceType(1);
		  // The product id is passed as the payment amount. Level, role id and server id are
		  // turned into strings with + "".
		  paymentInfo.setPayMoney(productid);
		  paymentInfo.setDesc(billname);
		  paymentInfo.setRoleGrade(level + "");
		  paymentInfo.setRoleId(roleid + "");
		  paymentInfo.setRoleName(rolename);
		  paymentInfo.setServerId(serverid + "");
		  paymentInfo.setCustomInfo(billno);
		  UmiPaySDKManager.showPayView(this, paymentInfo);
	}
	
	
    public void OpenPhotoPickerView(String filepath, String photoname,String gameObjectName,String method) {
    	 Log.d("debug","OpenPhotoPickerView. Path" + filepath + ", PhotoName: " + photoname);
    	 mFilePath = filepath;
    	 mPhotoName = photoname;
    	 mGOName = gameObjectName;
    	 mMethod = method;
    	 // The picked image comes back as PHOTO_PICK and is then cropped.
    	 Intent i = new Intent (Intent.ACTION_PICK, null);
    	 i.setDataAndType (MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_UNSPECIFIED);
    	 startActivityForResult (i, PHOTO_PICK);
    }

    public static final String IMAGE_UNSPECIFIED = "image/*"; 
    
    /**
     * Sets no path or callback fields, so the save and callback use whatever the last picker call
     * stored.
     */
    public void OnClickSelectScreen() {  
        Intent innerIntent = new Intent();    
        innerIntent.setType(IMAGE_UNSPECIFIED);    
        innerIntent.setAction(Intent.ACTION_GET_CONTENT);    
        startActivityForResult(innerIntent, PHOTO_SCREEN);     
    }    
    
    public void OpenCameraPickerView(String filepath, String photoname, String gameObjectName, String method){
    	 Log.d("debug","OpenCameraPickerView. Path" + filepath + ", PhotoName: " + photoname);
  	     mFilePath = filepath;
  	     mPhotoName = photoname;
  	     mGOName = gameObjectName;
  	     mMethod = method;
    	 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
    	 // The camera writes the full image to mFilePath/mPhotoName. Its result is then found by
    	 // that same path, not through the returned intent.
    	 intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath, mPhotoName)));
         startActivityForResult(intent, PHOTO_GRAPH);
    }
    
    /**
     * Request codes that onActivityResult uses to tell the results apart. PHOTO_NONE is only
     * passed to SaveBitmap as refreshType.
     */
    public static final int PHOTO_NONE = 0;
    public static final int PHOTO_GRAPH = 1;
    public static final int PHOTO_PICK = 2;
    public static final int PHOTO_RESOULT = 3;
    public static final int PHOTO_SCREEN = 4;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.d("debug","resultCode = "+resultCode + "requestCode = "+requestCode);
    	// On RESULT_CANCELED every request, including the camera, ends here without a message to
    	// Unity.
    	if(resultCode == RESULT_CANCELED) {
    		return;
    	}
    	else {
    		if(requestCode == PHOTO_GRAPH) {
    			
    			 // The same file as the capture intent's EXTRA_OUTPUT, with or without a trailing
    			 // separator on mFilePath.
    			 File picture = new File(mFilePath, mPhotoName);

    			 startPhotoZoom(Uri.fromFile(picture));
    		}
    	}
    	// A camera result with no data intent stops here, after its crop has already been started
    	// above.
    	if(data == null) {
    		return;
    	} 
    	else 
    	{
    		if(requestCode == PHOTO_PICK) {
    			startPhotoZoom(data.getData());
    		}
    		else if(requestCode == PHOTO_SCREEN) 
        	{
    			Uri uri = data.getData();    
    			Log.d("debug","screen....");
    			
    			ContentResolver cr = this.getContentResolver();    
                try
                {  
                	// Decodes the chosen image at full size without cropping, then saves it and
                	// reports "1" to the stored callback.
                	InputStream in = cr.openInputStream(uri);
                	Bitmap bitmap = BitmapFactory.decodeStream(in);  
                	in.close();
                	SaveBitmap(bitmap, 1);
                	Log.d("debug","UnitySendMessage.....");
                	UnityPlayer.UnitySendMessage(mGOName,mMethod ,"1");
                
                } catch (IOException e) {    
                	e.printStackTrace();
                }  
        	}
    		else if(requestCode == PHOTO_RESOULT) {
    			Bundle extras = data.getExtras();
            
    			if(extras != null) {
    				
    				// The crop started with return-data true hands back the 128x128 bitmap in the
    				// "data" extra.
    				Bitmap photo = extras.getParcelable("data");
    				ImageView image = new ImageView(this);    
    				image.setOnTouchListener(new MultiTouchTestActivity());    	        
            
    				try {
    					SaveBitmap(photo, PHOTO_NONE);
    					
    		        	Log.d("debug","UnitySendMessage.....");
    		        	// "1" is sent only after SaveBitmap returns. A save error skips the
    		        	// message.
    		        	UnityPlayer.UnitySendMessage(mGOName,mMethod ,"1");

    				} catch (IOException e) {
    					e.printStackTrace();
    				}
            	}
    		}
    	
    		// Reached only when data is non-null, so the early returns above skip the superclass
    		// call.
    		super.onActivityResult(requestCode, resultCode, data);
    	}
    }
    
    public void startPhotoZoom(Uri uri) {
	        Intent intent = new Intent("com.android.camera.action.CROP");
	        intent.setDataAndType(uri, "image/*");
	        // Requests a 1:1 crop scaled to 128x128 pixels and returned as a bitmap rather than a
	        // file. It comes back to onActivityResult as PHOTO_RESOULT.
	        intent.putExtra("crop", "true");   
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        intent.putExtra("outputX", 128);
	        intent.putExtra("outputY", 128);
	        intent.putExtra("return-data", true);      
	        startActivityForResult(intent, PHOTO_RESOULT);
	}
    
    /**
     * Creates the directory if needed and overwrites mFilePath + mPhotoName. PNG is lossless, so
     * the quality value 100 has no effect. A file that can't be opened is thrown to the caller.
     */
    public void SaveBitmap(Bitmap bitmap , int refreshType) throws IOException {
 	    FileOutputStream fOut = null;  
 	    try {
 	    	File DirFile = new File (mFilePath);
 	    	if (!DirFile.exists()){
 	    		DirFile.mkdirs();
 	    	}
 	    	// The path is built by joining two strings, so mFilePath must end with a separator for
 	    	// the file to land inside the directory created above.
 	    	fOut = new FileOutputStream(mFilePath + mPhotoName);
 	      
 	    }catch(FileNotFoundException e) {
 	    	e.printStackTrace(); 
 	    	throw e;
 	    }
 	    
 	   // The stream is flushed and closed even if compress fails. Errors from flush and close are
 	   // only printed.
 	   bitmap.compress(Bitmap.CompressFormat.PNG, 100,fOut); 
 	 
 	  try {
 		 fOut.flush();
 	      } catch (IOException e) {
 	    	 e.printStackTrace();
 	      }
 	  try {
		fOut.close();
	    } catch (IOException e) {
 		e.printStackTrace();
 	}

 	}
  
    
	/**
	 * Mutes the music stream while recording and stores the old level in currentVolume for
	 * AVAudioRecorderStop to restore, or restores it here if the recorder fails to start.
	 */
	public void AVAudioRecorderAndroid(String filepath, String filename) throws IllegalStateException, IOException {
			
			AudioManager audioManager = (AudioManager)ct.getSystemService(Context.AUDIO_SERVICE);
			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			
			Log.d("debug","AVAudioRecorderAndroid begin....");
			Log.d("debug","the path is "+filepath+"the fileName is "+filename);
			
			// Kept in a field so that AVAudioRecorderSend can later report this file and its
			// duration.
			myRecAudioFile = new File(filepath, filename);

			mMediaRecorder = new MediaRecorder();
			// MediaRecorder needs this order: source, output format, encoder, then output file,
			// followed by prepare and start.
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 8000 Hz is the sampling rate of AMR narrowband.
			mMediaRecorder.setAudioSamplingRate(8000);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mMediaRecorder.setOutputFile(myRecAudioFile.getAbsolutePath());

			try {
				mMediaRecorder.prepare();
				mMediaRecorder.start();
			} catch (IOException | RuntimeException e) {
				mMediaRecorder.release();
				mMediaRecorder = null;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
				// The recorder has been released and the volume restored, so a later stop call
				// finds mMediaRecorder null and does nothing.
				throw e;
			}
	}

	public void AVAudioRecorderStop(int roleID) {

		Log.d("debug","AVAudioRecorderStop begin....");
		
		// Only a recorder that AVAudioRecorderAndroid started and no stop has released yet is
		// stopped. The saved volume is restored once the recorder is released.
		if (mMediaRecorder != null) {

			// stop has to come before release to finish writing the AMR file.
			mMediaRecorder.stop();
			mMediaRecorder.release();
			mMediaRecorder = null;

			AudioManager audioManager = (AudioManager)ct.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,currentVolume, 0);

		}
		
	}
	 
	public void AVAudioRecorderSend(int roleID, int joytouchtype)
	{
		JSONObject jsonObject = new JSONObject();
		try {
			// Uses the file from the most recent AVAudioRecorderAndroid call.
			String FilePathName = myRecAudioFile.getAbsolutePath();
			
			Log.d("debug","the myRecAudioFile filePath is "+FilePathName);
			MediaPlayer mp = MediaPlayer.create(MainActivity.this,
					Uri.parse(FilePathName));
			// The duration is in milliseconds and is sent as "time". The player is only needed to
			// measure it, so it is released at once.
			int duration = mp.getDuration();
			mp.release();
			
			jsonObject.put("file", FilePathName);
			jsonObject.put("roleId", roleID);
			jsonObject.put("time", duration);
			jsonObject.put("type", joytouchtype);
		} catch (JSONException e) {
			Log.d("debug","AV stop fail...");
		}
		
		Log.d("debug","AV stop  should send msg to unity.....");
		// Sent even after a JSONException, in which case the JSON holds only the fields added
		// before the failure.
		UnityPlayer.UnitySendMessage("NdInterface", "AndroidStopRecorder",
				jsonObject.toString());
	}
	

	public void AVAudioPlayOneAmrFile(String filepath)
	{
		Log.d("debug","Begin play one Amr file....the filepath is "+filepath);
		MediaPlayer mPlayer = new MediaPlayer();
		try {

			mPlayer.setDataSource(filepath);
			mPlayer.prepare();
			// Each call plays with a new player, which is released on completion.
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});

			// 1 is full scale for each channel on this player, relative to the music stream
			// volume.
			mPlayer.setVolume(1, 1);

			mPlayer.start();
			mPlayer.setVolume(1, 1);
		} catch (IOException e1) {
			// A file that can't be opened or prepared releases the player and plays nothing, with
			// no message to Unity.
			mPlayer.release();
		}
}
    
}
