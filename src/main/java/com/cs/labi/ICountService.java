package com.cs.labi;

/**
 * Guard strength and timing state. Some members take a city id, while setters such as
 * setGuardStrength and setGuardTime take only a value.
 */
public interface ICountService {
	public void clearStrength(int cityId);

	public void plusStrength(int tempPower);

	public void minusStrength(int minusPower);

	public int getGuardStrength(int cityId);

	public int getGuardStrength2(int cityId);

	public void setGuardStrength2(int cityId, int value);

	public void clearStrengArray2();

	public void setGuardStrength(int guardStrength);

	public int getGuardStrengthTime(int cityId);

	public void setGuardTime(int guardTime);

	public void setGuardTimeClear(int cityId);

	public int getCityTime(int cityId);

	public void setCityTime(int guardTime);

	public void setCitySoonTime(int cityId, int guardTime);

	public void setSchdTime(int schdTime);

	public void setUlalArray7(int index);

	public void setMaxGuardStrength(int power);

	public int[] synchronizStreng();

	public void initData(int initId);

	void setServiceGifs(Boolean serviceGifs);

	void clearPopNumber2();

	// 定时更新
	void updateZhengshouTime(int zhengSecond);

}
