/*
 * Scans the app's own dex file once per process for classes in the home adapter package and keeps
 * them in a static set shared by all instances. The query methods copy or filter that set by a
 * caller's ClassScanFilter, by an annotation, or by both. Each one returns a new set, so callers
 * never alter the shared one.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class ClassScanner {
	private static final Set<Class<?>> classes = new HashSet<Class<?>>();

	private Context context;

	public ClassScanner(Context context) {
		this.context = context;
		// The scan runs only while the static set is empty; if it found nothing, every new
		// instance scans again.
		if (classes.size() <= 0) {
			loadClasses();
		}
	}

	private void loadClasses() {
		DexFile dexfile = null;
		try {
			// On failure the error is logged and the set stays empty.
			dexfile = new DexFile(context.getPackageResourcePath());
		} catch (IOException e) {
			Log.e(ClassScanner.class.getName(), "获取DexFile失败" + e.getMessage());
		}
		if (dexfile != null) {
			try {
				for (Enumeration<String> entries = dexfile.entries(); entries.hasMoreElements(); ) {
					String className = entries.nextElement();
					// Only names with this prefix are loaded, and Class.forName also initializes
					// each loaded class.
					if (className.startsWith("com.lorrevo.mobile.adapter.home.")) {
						try {
							classes.add(Class.forName(className));
						} catch (ClassNotFoundException e) {
							Log.e(ClassScanner.class.getName(), "获取class失败" + e.getMessage());
						}
					}
				}
			} finally {
				// Runs even when iteration throws, so the dex file is always closed once opened.
				try {
					dexfile.close();
				} catch (IOException e) {
					Log.e(ClassScanner.class.getName(), "关闭DexFile失败" + e.getMessage());
				}
			}
		}
	}

	public Set<Class<?>> getClasses() {
		return new HashSet<Class<?>>(classes);
	}

	public Set<Class<?>> getClassesByFilter(ClassScanFilter filter) {
		Set<Class<?>> set = new HashSet<Class<?>>();
		for (Class<?> clz : classes) {
			if (filter.accept(clz)) {
				set.add(clz);
			}
		}
		return set;
	}

	public Set<Class<?>> getAnnotatedClasses(Class<? extends Annotation> anno) {
		// An accept-all filter reduces this to a pure annotation check.
		return getAnnotatedClassesByFilter(anno, new ClassScanFilter() {
			@Override
			public boolean accept(Class<?> clz) {
				return true;
			}
		});
	}

	public Set<Class<?>> getAnnotatedClassesByFilter(Class<? extends Annotation> anno,
			ClassScanFilter filter) {
		Set<Class<?>> set = new HashSet<Class<?>>();
		for (Class<?> clz : classes) {
			// The filter is evaluated first; the annotation is checked only for classes it
			// accepts.
			if (filter.accept(clz) && clz.isAnnotationPresent(anno)) {
				set.add(clz);
			}
		}
		return set;
	}

	/**
	 * Returns a new set of the given classes that carry the annotation.
	 */
	private Set<Class<?>> filterAnnotated(Class<? extends Annotation> anno, Set<Class<?>> filtered) {
		Set<Class<?>> set = new HashSet<Class<?>>();
		for (Class<?> clz : filtered) {
			if (clz.isAnnotationPresent(anno)) {
				set.add(clz);
			}
		}
		return set;
	}

	public static interface ClassScanFilter {
		boolean accept(Class<?> clz);
	}
}
