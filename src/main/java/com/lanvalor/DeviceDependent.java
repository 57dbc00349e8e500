package com.lanvalor;

/**
 * Gives text that differs by device, looked up by an integer ID.
 */
public interface DeviceDependent {
	
	//if it's devise-depended text
	String getString(int ID);
}
