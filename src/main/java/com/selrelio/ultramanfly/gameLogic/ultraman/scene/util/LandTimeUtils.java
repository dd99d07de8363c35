/*
 * Tracks consecutive daily logins and the time between calls in public static fields. Each call
 * first measures the seconds since the previous call and passes them to MyTime and to the three
 * Time.timeNum counters. It then compares today with the stored login day to extend, reset or skip
 * the streak.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

import com.selrelio.ultramanfly.my.GG.Time;
import com.selrelio.ultramanfly.my.MyTime;

import java.util.Calendar;

public class LandTimeUtils
{

	public static int lastLandYear = 0;
	public static int lastLandDayOfYear = 0;
	public static int numContinuousLand = 0;
	public static int second =0;
	public static int lastSecond =0;

	public static int getNumContinuousLand()
	{
		Calendar calendar = Calendar.getInstance();
		System.out.println("lastLandDayOfYear:" + lastLandDayOfYear);
		System.out.println("today:" + calendar.get(Calendar.DAY_OF_YEAR));
		System.out.println("   1111      " + (calendar.getTimeInMillis() / 1000));
		
		// On the first call, with both second fields at zero, the absolute epoch second is passed
		// to MyTime.setOfflineTime instead of an elapsed time.
		if(second ==0 && lastSecond==0){
			
			second = (int)(calendar.getTimeInMillis() / 1000);
			MyTime.setOfflineTime(second);
		lastSecond =second;
	  }else{
		  second = (int)(calendar.getTimeInMillis() / 1000 );
		  int elapsed = second - lastSecond;
		  MyTime.setOfflineTime(elapsed);
		  lastSecond =second;
		  // Each of the three timers is converted to seconds, reduced by the elapsed time and
		  // written back to its slot.
		  Time.miaoToTime( Time.timeToMiao( Time.timeNum[0])  -elapsed ,  0);
		  Time.miaoToTime( Time.timeToMiao( Time.timeNum[1])  -elapsed ,  1);
		  Time.miaoToTime( Time.timeToMiao( Time.timeNum[2])  -elapsed ,  2);
	  }
		
		// A call on the same day and year returns 0. A new day steps the calendar back one day, so
		// a streak survives a year change: day 1 steps back to the previous year's last day. The
		// calendar then steps forward again before today is stored. Example: last login yesterday
		// with a streak of 3 returns 4, and any older login resets the streak to 1.
		if (lastLandDayOfYear != calendar.get(Calendar.DAY_OF_YEAR) || lastLandYear != calendar.get(Calendar.YEAR))
		{
			calendar.add(Calendar.DAY_OF_YEAR, -1);
			int yesterdayLandDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
			int yesterdayLandYear = calendar.get(Calendar.YEAR);
			System.out.println("yesterdayLandDayOfYear:" + calendar.get(Calendar.DAY_OF_YEAR));
			if (lastLandDayOfYear == yesterdayLandDayOfYear && lastLandYear == yesterdayLandYear )
			{
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				lastLandDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
				lastLandYear = calendar.get(Calendar.YEAR);
				numContinuousLand++;
				System.out.println("连续登录:" + (numContinuousLand));
			} else
			{
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				lastLandDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
				lastLandYear = calendar.get(Calendar.YEAR);
				numContinuousLand = 1;
				System.out.println("没有连续登录");
			}
			
			return numContinuousLand;
			
		}
		else
		{
			System.out.println("今天已经领取奖励");
			return 0;
		}
	}
	
	public static void main(String[] args)
	{
		getNumContinuousLand();
	}
}
