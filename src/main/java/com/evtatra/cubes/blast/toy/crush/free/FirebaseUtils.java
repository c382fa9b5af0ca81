package com.evtatra.cubes.blast.toy.crush.free;

import android.app.Activity;
import android.os.Bundle;

public class FirebaseUtils {
	/**
	 * Created eagerly at class load, so getInstance never returns null.
	 */
	private static FirebaseUtils m_Instance = new FirebaseUtils();
    private static Activity m_Activity;
    private String m_DevID = "";
    private int m_VersionCode = 100;

	/**
	 * FirebaseUtils Instance
	 * @return FirebaseUtils
	 */
	public static FirebaseUtils getInstance()
	{
		return m_Instance;
	}

	/**
	 * @Title: onCreate
	 * @param activity
	 */
	public static void onCreate( Activity activity )
	{
		m_Activity = activity;
	}

	public void onInit(){
		this.m_DevID = LongAdSDK.getUniqueId();
		// Until onInit runs, the version code keeps its default of 100 and the device id stays
		// empty.
		this.m_VersionCode = LongAdSDK.GetAppVersionCode();
	}

	/**
	 * Log Event (no-op)
	 * @param strKeyName KeyName
	 * @param params KeyValue
	 */
	public void LogEvent(String strKeyName,Bundle params){
	}
}
