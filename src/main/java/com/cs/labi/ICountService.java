/*
 * Declares the operations a counting service offers. Guard strength can be raised, lowered,
 * cleared, set or set to a maximum, and has its own timer. Cities have timers that can be set
 * directly or given a time value.
 */
package com.cs.labi;

/**
 * Guard strength and timing state. Members for cities take a city id, those for guards a guard
 * id.
 */
public interface ICountService {
	public void clearStrength(int guardId);

	public void plusStrength(int guardId);

	public void minusStrength(int guardId);

	public int getGuardStrength(int guardId);

	/**
	 * This second strength value has its own getter, setter and bulk clear (clearStrengArray2),
	 * apart from the one plusStrength and minusStrength change.
	 */
	public int getGuardStrength2(int guardId);

	public void setGuardStrength2(int guardId, int value);

	public void clearStrengArray2();

	public void setGuardStrength(int guardId);

	public int getGuardStrengthTime(int guardId);

	public void setGuardTime(int guardId);

	public void setGuardTimeClear(int guardId);

	public int getCityTime(int cityId);

	public void setCityTime(int cityId);

	public void setCitySoonTime(int cityId, int time);

	public void setSchdTime(int zhengshouTime);

	public void setUlalArray7(int value);

	public void setMaxGuardStrength(int guardId);

	public int[] synchronizStreng();

	public void initData(int zhengshouTime);

	void setServiceGifs(Boolean serviceGifs);

	void clearPopNumber2();

	// 定时更新
	void updateZhengshouTime(int zhengSecond);

}
