/*
 * Loads the system build.prop once into a Properties object and offers read access to it. load is
 * the only way to create one, and it passes any IOException from opening or reading the file to
 * the caller.
 */
package com.lorrevo.mobile.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Helper class for reading Android OS build properties using Java.
 */
public class BuildProperties {
	private final Properties properties;
	
	private BuildProperties() throws IOException {
		properties = new Properties();
		// Read from the /system/build.prop file
		FileInputStream stream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
		try {
			properties.load(stream);
		} finally {
			// Runs even if loading throws, so the stream is closed on every path.
			stream.close();
		}
	}
	
	public boolean hasKey(Object key) {
		return properties.containsKey(key);
	}
	
	public boolean hasValue(Object value) {
		return properties.containsValue(value);
	}
	
	/**
	 * The entry set, key set and values are live views of the underlying Properties, so changes
	 * made through them alter this object.
	 */
	public Set<Map.Entry<Object, Object>> getEntries() {
		return properties.entrySet();
	}
	
	/**
	 * Returns null when the key is absent; getWithDefault returns its fallback instead.
	 */
	public String get(String name) {
		return properties.getProperty(name);
	}
	
	public String getWithDefault(String name, String defaultValue) {
		return properties.getProperty(name, defaultValue);
	}
	
	public boolean isEmpty() {
		return properties.isEmpty();
	}
	
	public Enumeration<Object> getKeys() {
		return properties.keys();
	}
	
	public Set<Object> getKeySet() {
		return properties.keySet();
	}
	
	public int size() {
		return properties.size();
	}
	
	public Collection<Object> getValues() {
		return properties.values();
	}
	
	public static BuildProperties load() throws IOException {
		return new BuildProperties();
	}
}
