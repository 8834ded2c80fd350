/*
 * Collects writable external storage roots and offers file-system helpers for sizes, memory,
 * copying and deletion. getExternalStorageDirs takes mount points from /proc/mounts and keeps
 * those also listed in /system/etc/vold.fstab; both lists are seeded with the primary external
 * storage path. It then drops entries that are not readable, writable directories. When only one
 * root remains, it probes two common secondary card paths. Size helpers report whole megabytes,
 * and the copy and delete helpers report progress through a ProgressListener.
 */
package com.altatro.dict.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.altatro.dict.AppConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public final class StorageRootLister
{
	/**
	 * Read once at class load; both path lists start with it, so it survives whenever it is a
	 * readable, writable directory.
	 */
	private static final String externalPath = Environment
			.getExternalStorageDirectory().getPath();

	public static List<String> getExternalStorageDirs()
	{
		// 获取挂载的存储路径和 vold.fstab 中的存储路径，只保留可读写且两者共有的路径
		List<String> mounted = getMountedPaths();
		List<String> storage = getFstabPaths();
		// filterStorageDirs edits mounted in place and empties storage, so the returned list is
		// the filtered mounted list.
		filterStorageDirs(mounted, storage);
		return mounted;
	}

	private static List<String> getMountedPaths()
	{
		List<String> paths = new ArrayList<String>();
		paths.add(externalPath);

		try
		{
			Scanner scanner = new Scanner(new File("/proc/mounts"));
			while (scanner.hasNext())
			{
				String line = scanner.nextLine();
				// Only vold block devices count; the second space-separated field of a mounts line
				// is the mount point.
				if (line.startsWith("/dev/block/vold/"))
				{
					String[] lineElements = line.split(" ");
					String element = lineElements[1];

					// don't add the default vold path
					// it's already in the list.
					if (!element.equals(externalPath))
					{
						paths.add(element);
					}
				}
			}
			scanner.close();
		} catch (Exception e)
		{
			// A missing or unreadable file leaves only the primary path in the list, plus any
			// found before the error.
			e.printStackTrace();
		}

		return paths;
	}

	private static List<String> getFstabPaths()
	{
		List<String> paths = new ArrayList<String>();
		paths.add(externalPath);

		try
		{
			Scanner scanner = new Scanner(new File("/system/etc/vold.fstab"));
			while (scanner.hasNext())
			{
				String line = scanner.nextLine();
				if (line.startsWith("dev_mount"))
				{
					String[] lineElements = line.split(" ");
					// The third field of a dev_mount line is the path, and anything from the first
					// colon on is cut off, e.g. a:b becomes a. A line too short throws, and the
					// silent catch keeps the paths found so far.
					String checkPath = lineElements[2];
					String element = checkPath;
					if (element.contains(":"))
					{
						element = checkPath.substring(0,
								checkPath.indexOf(":"));
					}

					// don't add the default vold path
					// it's already in the list.
					if (!element.equals(externalPath))
					{
						paths.add(element);
					}
				}
			}
			scanner.close();
		} catch (Exception e)
		{
		}

		return paths;
	}

	private static List<String> filterStorageDirs(List<String> mounted,
			List<String> storage)
	{
		// Iterating from the end lets remove(i) run without shifting entries still to be visited.
		for (int i = mounted.size() - 1; i >= 0; i--)
		{
			String tmp = mounted.get(i);
			// A path stays only if it is a readable, writable directory that either appears in the
			// fstab list or equals /mnt/ext_sdcard; a mount missing from vold.fstab is dropped.
			File root = new File(tmp);

			// eliminate all paths that don't exist or cannot be
			// accessed via file i/o
			if (root.exists() && root.isDirectory() && root.canWrite()
					&& root.canRead())
			{
				// now, if this path is known to be
				// an external storage device, leave it in the dirs list.
				// if it isn't known to be an external storage device,
				// remove it from the list.
				if (!storage.contains(tmp) && !tmp.equals("/mnt/ext_sdcard"))
					mounted.remove(i);
			} else
			{
				mounted.remove(i);
			}
		}

		// if only one directory is left, add the well-known external card
		// paths when they exist and are writable.
		storage.clear();
		// With exactly one root left, the two extra card paths are appended, but only when each is
		// a writable directory not already in the list.
		if (mounted.size() == 1 && mounted != null)
		{
			try
			{
				if (mounted.indexOf("/storage/extSdCard") < 0)
				{
					File root = new File("/storage/extSdCard");
					if (root.exists() && root.isDirectory() && root.canWrite())
						mounted.add("/storage/extSdCard");
				}
				if (mounted.indexOf("/storage/sdcard1") < 0)
				{
					File root = new File("/storage/sdcard1");
					if (root.exists() && root.isDirectory() && root.canWrite())
						mounted.add("/storage/sdcard1");
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return mounted;
	}

	/**
	 * Does the same probing as the end of filterStorageDirs, but without the single-root
	 * condition, and does nothing for a null list.
	 */
	private static void addExtSdCards(List<String> mounted)
	{
		// add the well-known external card paths when they exist and are
		// writable.
		if (mounted != null)
		{
			try
			{
				if (mounted.indexOf("/storage/extSdCard") < 0)
				{
					File root = new File("/storage/extSdCard");
					if (root.exists() && root.isDirectory() && root.canWrite())
						mounted.add("/storage/extSdCard");
				}
				if (mounted.indexOf("/storage/sdcard1") < 0)
				{
					File root = new File("/storage/sdcard1");
					if (root.exists() && root.isDirectory() && root.canWrite())
						mounted.add("/storage/sdcard1");
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Parses the first /proc/meminfo line, whose second whitespace field is total RAM in kB, and
	 * returns it in bytes; e.g. MemTotal: 2048000 kB gives 2097152000. An I/O error returns 0.
	 */
	private static long getTotalMemory()
	{
		long total = 0;
		try
		{
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
			String memoryLine = bufferedReader.readLine();
			String[] unitedLine = memoryLine.split("\\s+");
			total = Integer.valueOf(unitedLine[1]).intValue() * 1024L;
			bufferedReader.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return total;
	}

	private static long getAvailableMemory(Context context)
	{
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(mi);
		// availMem is the byte count ActivityManager fills in.
		return mi.availMem;
	}

	public static long getDirectorySize(File directory)
	{
		try
		{
			// Bytes are divided by 1048576 with integer division, so the result is whole megabytes
			// rounded down; e.g. 3000000 bytes gives 2. Any exception returns 0.
			long totalCount = getDirectoryBytes(directory) / 1048576;
			return totalCount;
		} catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}

	// size in bytes of all files below the directory; unreadable directories count as 0
	private static long getDirectoryBytes(File directory)
	{
		long size = 0;
		File[] list = directory.listFiles();
		if (list == null)
		{
			return 0;
		}
		for (int i = 0; i < list.length; i++)
		{
			if (list[i].isDirectory())
			{
				// isDirectory follows symbolic links, so linked directories are summed as well.
				size += getDirectoryBytes(list[i]);
			} else
			{
				size += list[i].length();
			}
		}
		return size;
	}

	public static long getAvailableStorageSize()
	{
		long totalCount = 0;
		try
		{
			StatFs statFs = new StatFs(Environment
					.getExternalStorageDirectory().getPath());
			long blocSize = statFs.getBlockSize();
			// blocSize is a long, so the product is computed in long; free bytes on primary
			// external storage are then rounded down to megabytes, and any failure returns 0.
			long availSize = statFs.getAvailableBlocks() * blocSize;
			totalCount = availSize / 1048576;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return totalCount;
	}

	/**
	 * Deletes depth-first: children go first so the directory can be removed once it is empty, and
	 * a directory that still has entries is kept. A non-empty path reports 50, and every call,
	 * recursive ones included, reports 90, so the listener sees fixed values rather than a running
	 * percentage.
	 */
	public static void deleteRecursively(String dir, ProgressListener listener) throws IOException
	{
		if (!TextUtils.isEmpty(dir))
		{

			File root = new File(dir);
			if (root.isDirectory())
			{
				File[] files = root.listFiles();
				for (int i = 0; files != null && i < files.length; i++)
				{
					deleteRecursively(files[i].getAbsolutePath(), listener);
				}
			}

			if (!root.isDirectory())
				root.delete(); // 直接删除
			else
			{
				File[] left = root.listFiles();
				// A null listing means an error, and the directory is then kept.
				if (left != null && left.length == 0)
					root.delete(); // 删除空目录
			}
			listener.onProgress(50);
		}
		listener.onProgress(90);
	}

	public static void copyRecursively(File src, File desc, ProgressListener listener) throws IOException
	{
		// lastProgress is local to each call, so each file's progress restarts from 0 and the
		// listener sees per-file percentages.
		int lastProgress = 0;
		if (src.isDirectory())
		{
			if (!desc.exists())
			{
				// mkdir creates only the last level, so desc's parent must already exist.
				desc.mkdir();
			}
			String files[] = src.list();
			if (files == null)
				throw new IOException("Cannot list " + src.getPath());
			int length = files.length;
			for (int j = 0; j < length; j++)
			{
				// The config directory and moving-config entries are skipped at every level.
				if (!AppConstants.CONFIG_DIR_NAME.equals(files[j])
						&& !AppConstants.MOVING_CONFIG_NAME
								.equals(files[j]))
				{
					copyRecursively(new File(src, files[j]), new File(desc,
							files[j]), listener);
				}
			}

		} else
		{
			InputStream in = null;
			OutputStream out = null;
			try
			{
				in = new FileInputStream(src);
				out = new FileOutputStream(desc);

				byte[] buf = new byte[1024];
				int len;
				int byteDoneCount = 0;
				while ((len = in.read(buf)) > 0)
				{
					out.write(buf, 0, len);
					byteDoneCount += len;
					// This is the truncated percent of the current file copied; e.g. 512 of 2048
					// bytes gives 25. Only increases are reported, and an empty file reports
					// nothing.
					Integer progress = (int) (((float) byteDoneCount)
							/ src.length() * 100);
					if (progress > lastProgress)
					{
						listener.onProgress(progress);
						lastProgress = progress;
					}
				}
			} catch (IOException e)
			{
				e.printStackTrace();
				// Rethrown after logging; the finally block still closes both streams.
				throw e;
			} finally
			{
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			}
		}
	}
}
