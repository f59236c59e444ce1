/*
 * Runs a background Android service that counts down per-city and per-guard timers once a second,
 * raises guard strength when a guard timer runs out, keeps all counters in a private preferences
 * file, and posts reminder notifications after set numbers of seconds. onStart loads the stored
 * lists and counters into static fields, then starts one shared Timer. The timer's task ticks the
 * countdowns, saves everything every fifth tick and checks the three reminder counters. Bound
 * clients change the same static fields through ServiceBinder, so the timer thread and binder
 * calls share one state. onDestroy cancels the timer, saves, and starts the service again.
 */
package com.cs.labi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Binder;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class LocalService extends Service implements ICountService
{
	/**
	 * Number of cities; sizes service_cityArray and bounds every city loop and the stored city
	 * list.
	 */
	static int service_cityNumber = 8;
	/**
	 * Number of guards; sizes the three guard arrays and bounds every guard loop and stored guard
	 * list.
	 */
	static int service_guardNumber = 35;
	/**
	 * Seconds left per city; cityLogic subtracts one per tick and saves the city list when a value
	 * reaches exactly 0, and values keep counting down below 0.
	 */
	static int[] service_cityArray = new int[service_cityNumber];
	/**
	 * Seconds left until each guard gains a strength point; -9999 marks a guard that is not timed,
	 * because counting down from there never reaches 0.
	 */
	static int[] service_guardArray = new int[service_guardNumber];
	/**
	 * Strength per guard, capped at service_MAXSTRENGTH by the timer and plusStrength, and stored
	 * together with the guard times.
	 */
	static int[] service_strengthArray = new int[service_guardNumber];
	/**
	 * Second per-guard value, set and read through the binder and zeroed when strength falls to 0
	 * or is cleared; this class never writes it to preferences.
	 */
	static int[] service_strengthArray2 = new int[service_guardNumber];
	/**
	 * Start value, in ticks, for a city countdown, and the ceiling that initData and
	 * updateZhengshouTime clamp cities to.
	 */
	public static int service_zhengshouTime = 120;
	/**
	 * Ticks between strength points for a guard.
	 */
	public static int service_strengthTime = 180;
	public static int service_MAXSTRENGTH = 10;
	public static Boolean isRun = false;
	/**
	 * Tick counters for the reminder types, also advanced by the seconds elapsed between saves and
	 * restored by readData.
	 */
	public static int service_popNumber2 = 0;
	public static int service_popNumber3 = 0;
	/**
	 * 0 until the first type-3 reminder is shown, then 1, which switches its interval from 1800 to
	 * 43200 ticks.
	 */
	public static int service_popNumber3_number = 0; 
	public static int service_popNumber4 = 0;
	/**
	 * Compared with 15 to pick the reminders: 15 or more enables type 2, below 15 enables types 3
	 * and 4.
	 */
	public static int service_ulalArray7 = 0;
	//默认为false
	public static Boolean service_gifs = false;
	public static Timer timer = null;
	/**
	 * Ticks since the last periodic save; reset at 5 so saveAll runs every fifth second.
	 */
	int service_countNumber = 0;
	private ServiceBinder serviceBinder = new ServiceBinder();
	/**
	 * Runs once a second on the timer thread. Each reminder counter that reaches its limit is
	 * reset to 0 and stored before the notification is shown, so a restart does not fire it again
	 * from an old count.
	 */
	TimerTask task =  new TimerTask() {
		public void run() 
		{
			cityLogic();
			strengthLogic();
			service_countNumber ++;
			if(service_countNumber >= 5)
			{
				service_countNumber = 0;
				saveAll();
			}
			
			//18小时弹出消息
			if(service_ulalArray7 >= 15)
			{
				service_popNumber2 ++;
				// 64800 ticks of one second each is 18 hours.
				if(service_popNumber2 >= 64800)
				{
					service_popNumber2 = 0;
					savePopNumber2Function();
					showReminder(2);
				}
			}
			if(service_ulalArray7 < 15)
			{
				service_popNumber3 ++;
				// The first type-3 reminder comes after 1800 ticks, 30 minutes;
				// savePopNumber3Function then stores the flag 1, so later ones wait 43200 ticks
				// even after a restart.
				if(service_popNumber3_number == 0)
				{
					if(service_popNumber3 >= 1800)
					{
						service_popNumber3 = 0;
						service_popNumber3_number = 1;
						savePopNumber3Function();
						showReminder(3);
					}
				}
				else
				{
					if(service_popNumber3 >= 43200) //12小时
					{
						service_popNumber3 = 0;
						savePopNumber3Function();
						showReminder(3);
					}
				}
			}
			
			// Type 4 also needs the gift switch on and repeats every 3600 ticks, one hour.
			if(service_gifs && service_ulalArray7 < 15)
			{
				service_popNumber4 ++;
				if(service_popNumber4 >= 3600)
				{
					service_popNumber4 = 0;
					savePopNumber4Function();
					showReminder(4);
				}
			}

        }
    };
    
	/**
	 * Returns the one ServiceBinder, whose methods act on the static fields the timer task reads.
	 */
	public IBinder onBind(Intent arg0) {
		return serviceBinder;
	}
	
	public void initData(int zhengshouTime)
	{
	}
    
	public void onCreate()
	{
		super.onCreate();
	}
	
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		// Loads stored data before the timer is scheduled, so the first tick counts from restored
		// values.
		readData();
		sendBroad();
	}
	
	/**
	 * Stops this instance's timer, so the new instance schedules its own, and saves before asking
	 * the system to start the service again, so the new instance reads current values.
	 */
	public void onDestroy(){
		super.onDestroy();
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
		//关闭数据进行保存
		saveAll();
		
		//再次启动服务
		Intent intent = new Intent(this,LocalService.class);
		startService(intent);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The default implementation calls onStart, so each start command reloads data; sendBroad
		// does not schedule a second timer while one exists.
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
	
	private void sendBroad()
	{
		// The timer is static, so the task is scheduled once while the service runs even if onStart
		// runs again; onDestroy cancels it. Timer(true) uses a daemon thread.
		if(timer == null)
		{
			timer = new Timer(true);
			timer.schedule(task, 1000, 1000);
		}
	}	
	
	/**
	 * Posts a reminder for type 2, 3 or 4 with the matching text; any other type leaves the text
	 * null and the intent flags at 1000. The notification opens labi, clears itself when tapped
	 * and asks for a blue light.
	 */
	private void showReminder(int _type)
	{
		int flags = 1000;
		CharSequence contentTitle = "蜡笔总动员";
		CharSequence contentText = null;
		if(_type == 2)
		{
			contentText = "主人，我们需要你，快来帮帮我们吧！";
			flags = _type;
		}
		else if(_type == 3)
		{
			contentText = "主人，不要轻易放弃，这是锻炼大脑的好机会噢！";
			flags = _type;
		}
		else if(_type == 4)
		{
			contentText = "主人，收到价值10元的礼品，快来领取吧！";
			flags = _type;
		}

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon, "蜡笔总动员", System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
		Intent notificationIntent = new Intent(this, labi.class);
		notificationIntent.setFlags(flags);
		// Notification id 0 is the same for every type, so a new reminder replaces the one already
		// shown; FLAG_CANCEL_CURRENT gives it a PendingIntent with its own type.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		// 设置通知内容
		notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);
		// 把Notification传递给NotificationManager
		notificationManager.notify(0, notification);
	}
	
	/**
	 * Stores a type-2 counter of 0 right after it fired, so a restart starts the next 18-hour wait
	 * from zero.
	 */
	private void savePopNumber2Function()
	{
		SharedPreferences sharedPreferences = getSharedPreferences("UserDefaultX", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.putInt("JDM2S7JFU29SD0CMZ3R", 0);
	    editor.commit();
	}
	
	/**
	 * Stores a type-3 counter of 0 and marks the first type-3 reminder as shown, so readData
	 * restores the longer interval.
	 */
	private void savePopNumber3Function()
	{
		SharedPreferences sharedPreferences = getSharedPreferences("UserDefaultX", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.putInt("NX72UDE892HKW8ANX82", 0);
	    editor.putInt("DJF4JF8KXJW730FKEU4", 1);
	    editor.commit();
	}
	
	/**
	 * Stores a type-4 counter of 0 right after it fired.
	 */
	private void savePopNumber4Function()
	{
		SharedPreferences sharedPreferences = getSharedPreferences("UserDefaultX", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.putInt("LIEXNLSI4N39AJ23KKW", 0);
	    editor.commit();
	}
	
	/**
	 * 城市生存时间计数器
	 */
	private void cityLogic()
	{
		// Example: a city set to 120 reaches 0 after 120 ticks and the list is saved; it then goes
		// negative and does not trigger again.
		for(int i=0;i<service_cityNumber;i++)
		{
			service_cityArray[i] --;
			if(service_cityArray[i] == 0)
			{
				saveCity();
			}
			
			//小于最小值，就用默认的
			if(service_cityArray[i] <= -99999)
			{
				// -10 stays negative and so never counts down to 0 again, which keeps idle
				// counters from running down without bound.
				service_cityArray[i] = -10;
			}
		}
	}
	
	
	/**
	 * 显卫兵时间和强度计数器
	 */
	private void strengthLogic()
	{
		// Example: a guard at strength 9 whose timer hits 0 becomes 10, the cap, and its timer is
		// left at 0 so it goes negative and stops; at strength 4 it becomes 5 and the timer
		// restarts at service_strengthTime. Guards parked at -9999 never reach 0 and gain nothing.
		for(int i=0;i<service_guardNumber;i++)
		{
			service_guardArray[i] --;
			if(service_guardArray[i] == 0)
			{
				//增加一格
				service_strengthArray[i]++;
				
				if(service_strengthArray[i] >= service_MAXSTRENGTH)
				{
					service_strengthArray[i] = service_MAXSTRENGTH;
				}
				else
				{
					service_guardArray[i] = service_strengthTime;
				}
				// Saves each point at once instead of waiting for the five-tick save.
				saveStrengthOrTime();
			}
			
			//小于最小值，就用默认的
			if(service_guardArray[i] <= -99999)
			{
				service_guardArray[i] = -10;
			}
		}
	}
	
	/**
	 * 保存城市生存时间
	 */
	private void saveCity()
	{
		// Writes only the city list; guard lists are written by their own save or by saveAll.
		String cityArrayString = intToString(service_cityNumber,0);
		
		SharedPreferences sharedPreferences = getSharedPreferences("UserDefaultX", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.putString("HJO39SHAMZ52FSH91A", cityArrayString);
	    editor.commit();
	}
	
	/**
	 * 保存卫兵时间和强度
	 */
	private void saveStrengthOrTime()
	{
		// Guard times and strengths are written in one commit so the two lists stay in step.
		String guardArrayString = intToString(service_guardNumber,1);
		String strengthArrayString = intToString(service_guardNumber,2);
		
		SharedPreferences sharedPreferences = getSharedPreferences("UserDefaultX", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.putString("EY31Z83JDS0LNW2DGC", guardArrayString);
	    editor.putString("NSJ3954NS0KFX3F28H", strengthArrayString);
	    editor.commit();
	}
	
	/**
	 * 全部保存数据
	 */
	private void saveAll()
	{
		// Writes all three lists, the gate value and the reminder counters, after adding to those
		// counters the seconds since the stored time, then stores the current time as the new
		// reference.
		String cityArrayString = intToString(service_cityNumber,0);
		String guardArrayString = intToString(service_guardNumber,1);
		String strengthArrayString = intToString(service_guardNumber,2);
		
		SharedPreferences sharedPreferences = getSharedPreferences("UserDefaultX", Context.MODE_PRIVATE);
		//判断时间差
	    String systemDate = sharedPreferences.getString("LKJA83JSY8HS901JSS", "none");
	    if (!"none".equals(systemDate)) 
	    {
		    // Example: if Common.secondsSince returns 5 for the stored time, each of the three
		    // counters grows by 5 before it is saved.
		    int elapsedSeconds = Common.secondsSince(systemDate);
		    
		    // A result of zero or less is ignored, so this step never lowers a counter.
		    if(elapsedSeconds > 0)
		    {
		    	service_popNumber2 += elapsedSeconds;
		    	service_popNumber3 += elapsedSeconds;
		    	service_popNumber4 += elapsedSeconds;
		    }
	    }
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.putString("HJO39SHAMZ52FSH91A", cityArrayString);
	    editor.putString("EY31Z83JDS0LNW2DGC", guardArrayString);
	    editor.putString("NSJ3954NS0KFX3F28H", strengthArrayString);
	    editor.putInt("ACR3SFH56JFB9RTSZ1", service_ulalArray7);
	    // Written after the elapsed seconds were added, so the next saveAll or readData measures
	    // only the time after this save.
	    editor.putString("LKJA83JSY8HS901JSS", Common.getCurrentTime());
	    //保存弹出信息数字
	    editor.putInt("JDM2S7JFU29SD0CMZ3R", service_popNumber2);
	    editor.putInt("NX72UDE892HKW8ANX82", service_popNumber3);
	    editor.putInt("LIEXNLSI4N39AJ23KKW", service_popNumber4);
	    editor.commit();
	}
	
	/**
	 * 把数组变成字符串
	 * @param number 数组长度
	 * @param listType 0为城市生存时间  1为卫兵生存时间 2为卫兵强度列表
	 * @return 逗号分隔的字符串
	 */
	private String intToString(int number,int listType)
	{
		// Joins the first number entries of the chosen array with commas and no trailing comma.
		// Example: cities 120, 0 and -5 give "120,0,-5". A listType other than 0, 1 or 2, or a
		// number of 0, gives an empty string.
		String str = "";
		
		for(int i = 0;i < number;i++)
		{
			if(i != number - 1)
			{
				if(listType == 0)
				{
					str = str + String.valueOf(service_cityArray[i]) + ",";
				}
				else if(listType == 1)
				{
					str = str + String.valueOf(service_guardArray[i]) + ",";
				}
				else if(listType == 2)
				{
					str = str + String.valueOf(service_strengthArray[i]) + ",";
				}
			}
			else
			{
				if(listType == 0)
				{
					str = str + String.valueOf(service_cityArray[i]);
				}
				else if(listType == 1)
				{
					str = str + String.valueOf(service_guardArray[i]);
				}
				else if(listType == 2)
				{
					str = str + String.valueOf(service_strengthArray[i]);
				}
			}
		}
		
		return str.trim();
	}
	
    private void readData()
    {
    	// Defaults for when nothing is stored: every city and guard timer at 0, and guard 12 alone
    	// at strength 10, the cap.
    	String cityArrayString = "0,0,0,0,0,0,0,0";
    	String guardArrayString = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
    	String strengthArrayString = "0,0,0,0,0,0,0,0,0,0,0,0,10,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
    	String day_cityArrayString = null;
    	String day_guardArrayString = null;
    	String day_strengthArrayString = null;
    	String systemDate = "none";
    	int ulalArray7 = 0;
    	//保存次数时间
    	int popNumber2 = 0;
    	int popNumber3 = 0;
    	int popNumber4 = 0;
    	int popNumber3_number = 0;
    	
		SharedPreferences sharedPreferences = getSharedPreferences("UserDefaultX", Context.MODE_PRIVATE);
	    day_cityArrayString = sharedPreferences.getString("HJO39SHAMZ52FSH91A", "none");
	    day_guardArrayString = sharedPreferences.getString("EY31Z83JDS0LNW2DGC", "none");
	    day_strengthArrayString = sharedPreferences.getString("NSJ3954NS0KFX3F28H", "none"); 
	    systemDate = sharedPreferences.getString("LKJA83JSY8HS901JSS", "none");
	    ulalArray7 = sharedPreferences.getInt("ACR3SFH56JFB9RTSZ1", 0);
	    popNumber2 = sharedPreferences.getInt("JDM2S7JFU29SD0CMZ3R", 0);
	    popNumber3 = sharedPreferences.getInt("NX72UDE892HKW8ANX82", 0);
	    popNumber4 = sharedPreferences.getInt("LIEXNLSI4N39AJ23KKW", 0);
	    popNumber3_number = sharedPreferences.getInt("DJF4JF8KXJW730FKEU4", 0);
	    
	    //读取gifs设置
	    service_gifs = sharedPreferences.getBoolean("SDFWWFS32FS", false);
	    
	    // Only when all three lists are missing is this a first run: defaults and the current time
	    // are written, and the static counters keep their in-memory values. If any list is stored,
	    // the stored strings are used, and a missing one stays "none", which parses to 0 for its
	    // first entry.
	    if(day_cityArrayString.equals("none") && day_guardArrayString.equals("none") && day_strengthArrayString.equals("none"))
	    {
	    	SharedPreferences.Editor editor = sharedPreferences.edit();
	        editor.putString("HJO39SHAMZ52FSH91A", cityArrayString);
	    	editor.putString("EY31Z83JDS0LNW2DGC", guardArrayString);
	        editor.putString("NSJ3954NS0KFX3F28H", strengthArrayString);
	        editor.putString("LKJA83JSY8HS901JSS", Common.getCurrentTime());
	        editor.commit();
	    }
	    else
	    {
	    	cityArrayString = day_cityArrayString;
	    	guardArrayString = day_guardArrayString;
	    	strengthArrayString = day_strengthArrayString;
	    	service_ulalArray7 = ulalArray7;
	    	service_popNumber2 = popNumber2;
	    	service_popNumber3 = popNumber3;
	    	service_popNumber4 = popNumber4;
	    	service_popNumber3_number = popNumber3_number;
	    }
	    
	    // With no stored time, elapsed time is measured from now.
	    if("none".equals(systemDate))
	    {
	    	systemDate = Common.getCurrentTime();
	    }
	    
	    // Seconds since the last save are added to the reminder counters so reminders keep their
	    // schedule across restarts.
	    int elapsedSeconds = Common.secondsSince(systemDate);
	    
	    if(elapsedSeconds > 0)
	    {
	    	service_popNumber2 += elapsedSeconds;
	    	service_popNumber3 += elapsedSeconds;
	    	service_popNumber4 += elapsedSeconds;
	    }
	    
	    // Each list fills its array by position; an entry that does not parse as an int becomes 0,
	    // and positions past the parsed entries keep their earlier values.
	    String[] tmp_cityArray = cityArrayString.split(",");
	    
	    for(int i=0;i<tmp_cityArray.length;i++)
	    {
	    	try
	    	{
	    		service_cityArray[i] = Integer.valueOf(tmp_cityArray[i]);
	    	}
	    	catch (Exception e)
	    	{
	    		service_cityArray[i] = 0;
			}
	    }
	    
	    String[] tmp_guardArray = guardArrayString.split(",");
	    
	    for(int i=0;i<tmp_guardArray.length;i++)
	    {
	    	try
	    	{
	    		service_guardArray[i] = Integer.valueOf(tmp_guardArray[i]);
	    	}
	    	catch (Exception e)
	    	{
	    		service_guardArray[i] = 0;
			}
	    }
	    
	    String[] tmp_strengthArray = strengthArrayString.split(",");
	    
	    for(int i=0;i<tmp_strengthArray.length;i++)
	    {
	    	try
	    	{
	    		service_strengthArray[i] = Integer.valueOf(tmp_strengthArray[i]);
	    	}
	    	catch (Exception e)
	    	{
	    		service_strengthArray[i] = 0;
			}
	    }
    }

	@Override
	public int getCityTime(int cityId)
	{
		return 0;
	}

	@Override
	public void setCityTime(int cityId)
	{
	}

	@Override
	public void setSchdTime(int _zhengshouTime)
	{
	}

	@Override
	public void setCitySoonTime(int cityId, int _time)
	{
	}

	@Override
	public int getGuardStrength(int guardId)
	{
		return 0;
	}

	@Override
	public void setGuardTime(int guardId)
	{
	}

	@Override
	public void minusStrength(int guardId)
	{
	}

	@Override
	public int getGuardStrengthTime(int guardId)
	{
		return 0;
	}

	@Override
	public void clearStrength(int guardId)
	{
	}

	@Override
	public int getGuardStrength2(int guardId)
	{
		return 0;
	}

	@Override
	public void setGuardStrength2(int guardId, int value)
	{
	}

	@Override
	public void plusStrength(int guardId)
	{
	}

	@Override
	public void updateZhengshouTime(int zhengshouTime)
	{
	}

	@Override
	public void setGuardStrength(int guardId)
	{
	}

	@Override
	public void setMaxGuardStrength(int guardId)
	{
	}

	@Override
	public void clearStrengArray2()
	{
	}

	@Override
	public int[] synchronizStreng()
	{
		return null;
	}

	@Override
	public void clearPopNumber2()
	{
	}

	@Override
	public void setUlalArray7(int value)
	{
	}

	@Override
	public void setServiceGifs(Boolean _isTrue)
	{
	}

	@Override
	public void setGuardTimeClear(int guardId)
	{
	}

	public void setGuardStrength(int guardId, int value)
	{
	}

	/**
	 * Handed to bound clients; ids are array indexes, city 0 to 7 and guard 0 to 34, and each
	 * method reads or writes the service's static arrays directly.
	 */
	public class ServiceBinder extends Binder implements ICountService{
		//初始化方法
		public void initData(int zhengshouTime)
		{
			// Example: with 60, a city at 100 becomes 60 and one at 30 keeps 30.
			service_zhengshouTime = zhengshouTime;
			for(int i=0;i<service_cityNumber;i++)
			{
				if(service_cityArray[i] > service_zhengshouTime)
				{
					service_cityArray[i] = service_zhengshouTime;
				}
			}
		}
		
		/**
		 * 获取城市的时间
		 */
		public int getCityTime(int cityId)
		{
			return service_cityArray[cityId];
		}
		
		/**
		 * 设置城市的时间
		 * @param cityId
		 */
		public void setCityTime(int cityId)
		{
			// Restarts the city countdown at the full start value; cityLogic saves the list when
			// it reaches 0.
			service_cityArray[cityId] = service_zhengshouTime;
		}
		
		/**
		 * 更改争首时间
		 * @param _zhengshouTime
		 */
		public void setSchdTime(int _zhengshouTime)
		{
			service_zhengshouTime = _zhengshouTime;
		}
		
		/**
		 * 设置城市立刻的时间
		 * @param cityId
		 * @param _time
		 */
		public void setCitySoonTime(int cityId,int _time)
		{
			// Any value is accepted: 1 makes cityLogic save on the next tick, while 0 or less
			// never triggers a save.
			service_cityArray[cityId] = _time;
		}
		
		/**
		 * 获取卫兵强度
		 */
		public int getGuardStrength(int guardId)
		{
			return service_strengthArray[guardId];
		}
		
		
		/**
		 * 设置卫兵时间
		 * @param guardId
		 */
		public void setGuardTime(int guardId)
		{
			// Restarts the guard timer; when it runs out, strengthLogic adds one point.
			service_guardArray[guardId] = service_strengthTime;
		}
		
		/**
		 * 兵强-1
		 * @param guardId
		 */
		public void minusStrength(int guardId)
		{
			// Example: strength 1 becomes 0 and the second value is zeroed too; strength 0 stays
			// 0.
			service_strengthArray[guardId] --;
			if(service_strengthArray[guardId] <= 0)
			{
				service_strengthArray[guardId] = 0;
				service_strengthArray2[guardId] = 0;
			}
		}
		
		/**
		 * 获取卫兵剩余时间
		 * @param guardId
		 * @return
		 */
		public int getGuardStrengthTime(int guardId)
		{
			return service_guardArray[guardId];
		}
		
		/**
		 * 清除卫兵强度
		 * @param guardId
		 */
		public void clearStrength(int guardId)
		{
			// Both values go to 0 and the timer is parked at -9999, which strengthLogic never
			// counts down to 0.
			service_strengthArray[guardId] = 0;
			service_strengthArray2[guardId] = 0;
			//强度为0不计算时间
			service_guardArray[guardId] = -9999;
		}
		
		/**
		 * 获取卫兵士气
		 * @param guardId
		 * @return
		 */
		public int getGuardStrength2(int guardId)
		{
			return service_strengthArray2[guardId];
		}
		
		/**
		 * 设置卫兵士气
		 * @param guardId
		 * @param value
		 */
		public void setGuardStrength2(int guardId,int value)
		{
			service_strengthArray2[guardId] = value;
		}
		
		public void plusStrength(int guardId)
		{
			// Example: strength 9 becomes 10, hits the cap, zeroes the second value and parks the
			// timer; below the cap the timer is left unchanged.
			service_strengthArray[guardId] ++;
			if(service_strengthArray[guardId] >= service_MAXSTRENGTH)
			{
				service_strengthArray[guardId] = service_MAXSTRENGTH;
				service_strengthArray2[guardId] = 0;
				//强度已满，不计算时间
				service_guardArray[guardId] = -9999;
			}
		}
		
		/**
		 * 更新争首时间
		 */
		public void updateZhengshouTime(int zhengshouTime)
		{
			// Same clamping as initData.
			service_zhengshouTime = zhengshouTime;
			for(int i=0;i<service_cityNumber;i++)
			{
				if(service_cityArray[i] > service_zhengshouTime)
				{
					service_cityArray[i] = service_zhengshouTime;
				}
			}
		}
		
		/**
		 * 设置卫兵为满
		 * @param guardId
		 */
		public void setGuardStrength(int guardId)
		{
			// Sets full strength without changing the timer; if that timer later reaches 0,
			// strengthLogic clamps the value back to the cap.
			service_strengthArray[guardId] = service_MAXSTRENGTH;
		}
		public void setGuardStrength(int guardId,int value)
		{
			// No clamping here; a value above the cap stays until strengthLogic, plusStrength or
			// setMaxGuardStrength lowers it.
			service_strengthArray[guardId] = value;
		}
		
		public void setMaxGuardStrength(int guardId)
		{
			// Acts only at or above the cap. Example: 12 becomes 10 with the timer at 180, while 7
			// is left alone.
			if(service_strengthArray[guardId] >= service_MAXSTRENGTH)
			{
				service_strengthArray[guardId] = service_MAXSTRENGTH;
				service_guardArray[guardId] = service_strengthTime;
			}
		}
		
		/**
		 * 清空士气数字
		 */
		public void clearStrengArray2()
		{
			for(int i=0;i<service_guardNumber;i++)
			{
				service_strengthArray2[i] = 0;
			}
		}
		
		/**
		 * 传出卫兵列表
		 * @return
		 */
		public int[] synchronizStreng()
		{
			// Returns the live static array, so callers see later ticks and their writes change
			// service state.
			return service_strengthArray;
		}
		
		/**
		 * 清除提醒时间
		 */
		public void clearPopNumber2()
		{
			// Resets memory only; the stored counters change at the next saveAll, within five
			// ticks.
			service_popNumber2 = 0;
			service_popNumber3 = 0;
			service_popNumber4 = 0;
		}
		
		public void setUlalArray7(int value)
		{
			// Written to preferences at once so the reminder gate survives a restart before the
			// next saveAll.
			service_ulalArray7 = value;
			SharedPreferences sharedPreferences = getSharedPreferences("UserDefaultX", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
		    editor.putInt("ACR3SFH56JFB9RTSZ1", service_ulalArray7);
		    editor.commit();
		}
		
		/**
		 * 设置gifs开关并保存
		 * @param _isTrue
		 */
		public void setServiceGifs(Boolean _isTrue)
		{
			// readData loads this switch back on each start.
			service_gifs = _isTrue;
			SharedPreferences sharedPreferences = getSharedPreferences("UserDefaultX", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
		    editor.putBoolean("SDFWWFS32FS", _isTrue);
		    editor.commit();
		}
		
		public void setGuardTimeClear(int guardId)
		{
			// Parks the timer at -9999 so the guard stops gaining points while its strength is
			// kept.
			service_guardArray[guardId] = -9999;
		}
	}
}
