/*
 * Drives MainActivity through Robolectric and checks what each of its Unity-facing methods leaves
 * behind. ShadowLog collects every log line, so sign-in and pay calls are read from the "UmiPay"
 * tag, push start-up from "Push", and Unity messages from "Unity". Service shadows feed in device
 * values and capture started intents, recorders and players. Photo flows are driven by answering
 * each started activity in turn, and the recording tests read the private recorder field by name.
 */
package com.sytelin.tuhao_um;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.umipay.android.UmiPaySDKManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** MainActivity as Android starts it, each method called as Unity calls it, through the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// The signed-in account is static in UmiPaySDKManager, so clearing it here keeps one
		// test's sign-in from leaking into the next.
		UmiPaySDKManager.setTestAccount(null, null, 0);
		// setup() runs the activity through create and resume, so start-up logs are already
		// captured when a test begins.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** What reached Unity through UnityPlayer.UnitySendMessage, as "gameObject.method message". */
	private static List<String> sent() {
		List<String> messages = new ArrayList<>();
		// Log order is kept, so a list compare also checks the order of messages; the list is
		// empty when nothing was sent.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
		// Throws when nothing was logged under the tag, since index -1 is read.
		return items.get(items.size() - 1).msg;
	}

	@Test
	public void startKeepsScreenOnAndStartsPushAndPaySdk() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// startWork must be the last "Push" line written during start-up.
		assertEquals("push started, login type 0, api key YOUR_BAIDU_PUSH_API_KEY", lastLog("Push"));
		// get(0): initSDK must be the first "UmiPay" line.
		assertEquals("init app id YOUR_UMIPAY_APP_ID, secret YOUR_UMIPAY_APP_SECRET, test mode false",
				ShadowLog.getLogsForTag("UmiPay").get(0).msg);
	}

	@Test
	public void signInSendsTheAccountOnlyWhenSignedIn() {
		// With no account, showLoginView calls back with -1 and null, and the activity sends
		// nothing.
		activity.LoginUMI();
		assertTrue(sent().isEmpty());

		UmiPaySDKManager.setTestAccount("1001", "sig", 1700000000L);
		activity.LoginUMI();
		// uid becomes "uin", and the timestamp stays a JSON number: 1700000000 unquoted.
		assertEquals(Arrays.asList("NdInterface.OnUMILoginSuccess {\"uin\":\"1001\",\"sign\":\"sig\",\"timestamp\":1700000000}"), sent());
	}

	@Test
	public void changeAccountSignsOut() {
		UmiPaySDKManager.setTestAccount("1001", "sig", 1700000000L);
		activity.LogOutUMI();
		// Being the last "UmiPay" line shows LogOutUMI passes no listener; with one, showLoginView
		// would have logged after it.
		assertEquals("change account view: signed out", lastLog("UmiPay"));
		// The account is really cleared, not only logged: sign-in now sends nothing.
		activity.LoginUMI();
		assertTrue(sent().isEmpty());
	}

	@Test
	public void accountCentreAsksForTheAccountView() {
		activity.EnterUMIUserCenter();
		assertEquals("account manage view", lastLog("UmiPay"));
	}

	@Test
	public void payHandsThePaymentToTheSdkUnpaid() {
		// The ints 3 and 42 arrive as the strings role grade and role id.
		activity.PayWithUMI(6, "gems", 3, 42, "hero", 1, "B-77");
		assertEquals("pay view: service type 1, money 6, desc gems, role grade 3, role id 42, role name hero,"
				+ " server id 1, custom info B-77; unpaid", lastLog("UmiPay"));
		// showPayView never calls back, so no payment result reaches Unity.
		assertTrue(sent().isEmpty());
	}

	@Test
	public void deviceIdentityComesFromTheDevice() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("861234567890123");
		shadowOf(telephony).setSubscriberId("460001234567890");
		shadowOf(telephony).setNetworkOperatorName("CMCC");
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		ShadowBuild.setModel("Phone X");

		// Each getter passes the device value through unchanged.
		assertEquals("02:11:22:33:44:55", activity.GetMacAddr());
		assertEquals("861234567890123", activity.GetIMEI());
		assertEquals("460001234567890", activity.GetIMSI());
		assertEquals("CMCC", activity.GetTC());
		assertEquals("Phone X", activity.GetModel());
	}

	@Test
	public void networkTypeIsWifiMobileExtraInfoOrEmpty() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		connectivity(connectivity, ConnectivityManager.TYPE_WIFI);
		// Wi-Fi gives the fixed word wifi; mobile gives the connection's extra info, here cmnet;
		// any other type gives an empty string.
		assertEquals("wifi", activity.GetNetWork());
		NetworkInfo mobile = connectivity(connectivity, ConnectivityManager.TYPE_MOBILE);
		shadowOf(mobile).setExtraInfo("cmnet");
		assertEquals("cmnet", activity.GetNetWork());
		connectivity(connectivity, ConnectivityManager.TYPE_ETHERNET);
		assertEquals("", activity.GetNetWork());
		// No active network also yields an empty string, not an exception.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals("", activity.GetNetWork());
	}

	private static NetworkInfo connectivity(ConnectivityManager connectivity, int type) {
		// Connected and available with subtype 0, so the cases differ only by type.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(info);
		return info;
	}

	@Test
	public void systemInfoListsTheDeviceInOrder() {
		// ANDROID_ID becomes udid.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
		ShadowBuild.setModel("Phone X");
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 512,000,000 bytes must read "512 MB": units of 1000, since dividing by 1024 twice would
		// give about 488.
		memory.availMem = 512L * 1000 * 1000;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

		String info = activity.getSystemInfo();
		// CPU_ABI and RELEASE depend on the SDK Robolectric runs, so they are read rather than
		// written in.
		String prefix = "do=init&udid=abc123&cpu=" + Build.CPU_ABI + "&androidos=" + Build.VERSION.RELEASE
				+ "&device=Phone X&usememory=512 MB&totalmemory=";
		// The message argument prints the whole string when the prefix is wrong.
		assertTrue(info, info.startsWith(prefix));
		// The total comes from /proc/meminfo's first line, in kB.
		assertTrue(info, info.substring(prefix.length()).matches("[0-9.]+ [KMGT]B"));
	}

	@Test
	public void versionIsTheManifestsVersionName() {
		// Comes from the test build's manifest versionName.
		assertEquals("1.0", activity.GetNowVersion());
	}

	@Test
	public void backgroundAndReturnAreToldToUnity() {
		controller.newIntent(new Intent());
		// After start-up and a new intent exactly these two have been sent, so start-up itself
		// sends nothing to Unity; each carries an empty message, hence the trailing space.
		assertEquals(Arrays.asList("NdInterface.OnDidBecomeActive ", "NdInterface.ComeBackFromHouTai "), sent());
		controller.pause();
		// Index 2: pausing adds GoToHouTai after the two above.
		assertEquals("NdInterface.GoToHouTai ", sent().get(2));
	}

	@Test
	public void dialogTypesShowTheirButtonsAndSendThePressedOne() {
		// Type 0 hides the negative button; the pressed button's label, yes or no, is what reaches
		// Panel.OnAnswer.
		activity.showDialog("t", "m", 0, "Panel", "OnAnswer", "yes", "no");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog passes button clicks through a handler, so the listener runs only once the
		// main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Panel.OnAnswer yes"), sent());

		activity.showDialog("t", "m", 1, "Panel", "OnAnswer", "yes", "no");
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Type 1 shows both buttons; the negative one sends no.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Panel.OnAnswer yes", "Panel.OnAnswer no"), sent());

		activity.showDialog("t", "m", 2, "Panel", "OnAnswer", "yes", "no");
		// Type 2 opens no new dialog and sends nothing.
		assertSame(dialog, ShadowAlertDialog.getLatestDialog());
		assertEquals(2, sent().size());
	}

	/** Answers the activity's last request, as the picker, camera or crop screen would, and returns the next one. */
	private Intent answer(int resultCode, Intent result) {
		ShadowActivity shadow = shadowOf(activity);
		// getNext removes the request being answered, so the peek below sees only a request
		// started in reply.
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(request.intent, resultCode, result);
		ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
		// null means the activity asked for nothing further.
		return next == null ? null : next.intent;
	}

	private static void assertCropOf(Uri uri, Intent crop) {
		// Crop must ask for a 1:1, 128 by 128 result returned inline in the data extra, which
		// answerCrop supplies.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(uri, crop.getData());
		assertEquals("image/*", crop.getType());
		assertEquals(1, crop.getIntExtra("aspectX", 0));
		assertEquals(1, crop.getIntExtra("aspectY", 0));
		assertEquals(128, crop.getIntExtra("outputX", 0));
		assertEquals(128, crop.getIntExtra("outputY", 0));
		assertTrue(crop.getBooleanExtra("return-data", false));
	}

	/** Answers the crop screen with a bitmap; nothing further is asked for. */
	private void answerCrop() {
		// The same 128 by 128 size the crop request asks for.
		Bitmap cropped = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
		assertNull(answer(Activity.RESULT_OK, new Intent().putExtra("data", cropped)));
	}

	/** Answers the crop screen and checks that the bitmap was saved as a PNG and Unity told. */
	private void cropAndCheckSaved(File saved) throws Exception {
		answerCrop();
		assertPng(saved);
		// Message 1 follows a save; the unsaved case sends nothing.
		assertEquals(Arrays.asList("Avatar.OnPhoto 1"), sent());
	}

	private static void assertPng(File file) throws Exception {
		// copyOf pads a file shorter than four bytes with zeros, so it fails the compare instead
		// of throwing; the expected bytes are the start of the PNG signature.
		byte[] head = Arrays.copyOf(Files.readAllBytes(file.toPath()), 4);
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
	}

	@Test
	public void galleryPhotoIsCroppedAndSaved() throws Exception {
		// photos does not exist yet, so a pass shows the activity creates the folder before
		// saving.
		String dir = folder.getRoot() + "/photos/";
		activity.OpenPhotoPickerView(dir, "head.png", "Avatar", "OnPhoto");
		Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		assertEquals("image/*", pick.getType());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picked content URI is what the crop request must carry.
		assertCropOf(picked, answer(Activity.RESULT_OK, new Intent().setData(picked)));
		cropAndCheckSaved(new File(dir + "head.png"));
	}

	@Test
	public void photoThatCannotBeSavedSendsNothing() throws Exception {
		// taken is an ordinary file, so taken/head.png cannot be written and nothing reaches
		// Unity.
		activity.OpenPhotoPickerView(folder.newFile("taken") + "/", "head.png", "Avatar", "OnPhoto");
		answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		answerCrop();
		assertTrue(sent().isEmpty());
	}

	@Test
	public void cancelledPickSendsNothing() {
		activity.OpenPhotoPickerView(folder.getRoot() + "/", "head.png", "Avatar", "OnPhoto");
		// A cancelled pick starts no crop.
		assertNull(answer(Activity.RESULT_CANCELED, null));
		assertTrue(sent().isEmpty());
	}

	@Test
	public void cameraPhotoIsCroppedAndSaved() throws Exception {
		// No trailing slash: the camera writes camera/shot.png, built with File(dir, name), while
		// the saved crop is expected at dir plus name, camerashot.png beside that folder.
		String dir = folder.getRoot() + "/camera";
		activity.OpenCameraPickerView(dir, "shot.png", "Avatar", "OnPhoto");
		Intent capture = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri shot = Uri.fromFile(new File(dir, "shot.png"));
		assertEquals(shot, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		// The camera answers with no data, since the photo is already at EXTRA_OUTPUT; the crop
		// then takes that file's URI.
		assertCropOf(shot, answer(Activity.RESULT_OK, null));
		cropAndCheckSaved(new File(dir + "shot.png"));
	}

	@Test
	public void selectedPictureIsSavedAtTheLastPath() throws Exception {
		File chosen = folder.newFile("chosen.png");
		try (FileOutputStream out = new FileOutputStream(chosen)) {
			// A decodable 64 by 64 PNG for the selection to return.
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String dir = folder.getRoot() + "/screen/";
		activity.OpenPhotoPickerView(dir, "bg.png", "Avatar", "OnPhoto");
		// The picker call stores dir, name, game object and method; its own pick request is taken
		// off unanswered so answer below meets the GET_CONTENT one.
		shadowOf(activity).getNextStartedActivityForResult();

		activity.OnClickSelectScreen();
		Intent select = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, select.getAction());
		assertEquals("image/*", select.getType());
		// The chosen picture is saved straight away, with no crop request.
		assertNull(answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen))));
		assertPng(new File(dir + "bg.png"));
		assertEquals(Arrays.asList("Avatar.OnPhoto 1"), sent());
	}

	@Test
	public void recordingMutesMusicUntilStopped() throws Exception {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		// Stopping before any recording leaves the music volume at 7.
		activity.AVAudioRecorderStop(1);
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		activity.AVAudioRecorderAndroid(folder.getRoot().getPath(), "voice.amr");
		// Starting a recording mutes the music stream.
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Read by field name, so renaming mMediaRecorder breaks this test.
		MediaRecorder recorder = ReflectionHelpers.getField(activity, "mMediaRecorder");
		ShadowMediaRecorder shadow = shadowOf(recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
		assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.AMR_NB, shadow.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, shadow.getAudioEncoder());
		assertEquals(8000, shadow.getAudioSamplingRate());
		assertEquals(new File(folder.getRoot(), "voice.amr").getAbsolutePath(), shadow.getOutputPath());

		activity.AVAudioRecorderStop(1);
		// A second stop must not throw; the recorder ends released and the volume is back at 7.
		activity.AVAudioRecorderStop(1);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void sendingTheRecordingTellsUnityItsDuration() throws Exception {
		activity.AVAudioRecorderAndroid(folder.getRoot().getPath(), "voice.amr");
		activity.AVAudioRecorderStop(42);
		String path = new File(folder.getRoot(), "voice.amr").getAbsolutePath();
		// Registered after the stop and before the send, so the player that send creates finds a
		// 2300 ms duration for the recorded file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(path)),
				new ShadowMediaPlayer.MediaInfo(2300, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

		// roleId 42 and type 2 come from the arguments and time from the player's duration; the
		// player ends released.
		activity.AVAudioRecorderSend(42, 2);
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		// Every slash in the path appears as \/ in the expected JSON.
		assertEquals(Arrays.asList("NdInterface.AndroidStopRecorder {\"file\":\"" + path.replace("/", "\\/")
				+ "\",\"roleId\":42,\"time\":2300,\"type\":2}"), sent());
	}

	@Test
	public void playingAFileStartsItAtFullVolumeAndReleasesItAfter() {
		String path = folder.getRoot() + "/in.amr";
		// 1000 ms long, with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

		activity.AVAudioPlayOneAmrFile(path);
		ShadowMediaPlayer player = players.get(0);
		assertEquals(DataSource.toDataSource(path), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(1f, player.getLeftVolume(), 0f);
		assertEquals(1f, player.getRightVolume(), 0f);
		// Completion releases the player.
		player.invokeCompletionListener();
		assertEquals(ShadowMediaPlayer.State.END, player.getState());

		String broken = folder.getRoot() + "/broken.amr";
		// setDataSource on this path throws, yet the player must still end released.
		ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new java.io.IOException("unreadable"));
		activity.AVAudioPlayOneAmrFile(broken);
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}
}
