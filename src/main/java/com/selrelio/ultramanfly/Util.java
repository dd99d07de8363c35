/*
 * Unpacks a bundled asset archive into local storage. unzipToLocal copies the internal archive to
 * a temporary zip through DownLoadFile and decrypt, extracts it with unZipFiles, and then stamps
 * the version so that later calls skip the work. The other helpers delete trees, read files into
 * memory and compute MD5 hex strings.
 */
package com.selrelio.ultramanfly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Util {
	/**
	 * Deletes depth first, removing a directory's children before the directory itself, because
	 * File.delete does not remove a non-empty directory. Failures are printed, never thrown.
	 */
	public static void delete(File file) {
		try {
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();
				} else if (file.isDirectory()) {
					// 如果文件夹里有文件（夹）要先删除其下的所有文件（夹）,然后再删除此文件夹
					File[] files = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						delete(files[i]);
					}
					file.delete();
				}
			} else {
				System.out.println("'" + file.getName() + "' is not exists");
			}
		} catch (Exception e) {
			System.out.print("unable to delete the folder!");
		}
	}

	/**
	 * 文件转换为二进制数组
	 */
	public static byte[] file2Bytes(File file) {
		// Stays null, and null is returned, if opening or reading the file fails.
		byte[] buffer = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			buffer = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * Returns null when the path is not a regular file or the read fails. The file is hashed in
	 * 10240-byte chunks.
	 */
	public static String getMD5(File file) {
		String value = null;
		if (file.isFile()) {
			byte[] buffer = new byte[10240];
			int length;
			try {
				MessageDigest messageDigest = MessageDigest.getInstance("MD5");
				FileInputStream in = new FileInputStream(file);
				while ((length = in.read(buffer, 0, 10240)) != -1) {
					messageDigest.update(buffer, 0, length);
				}
				in.close();
				// Signum 1 keeps the digest positive. toString(16) writes no leading zeros, so a
				// digest starting with byte 0x0f yields 31 hex digits, not 32.
				BigInteger bi = new BigInteger(1, messageDigest.digest());
				value = bi.toString(16);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	public static String getMD5(byte[] bytes) {
		String value = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(bytes);
			BigInteger bi = new BigInteger(1, messageDigest.digest());
			value = bi.toString(16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Keeps reading at the next free offset until the buffer is full, because one read may return
	 * fewer bytes; an 8-byte key may arrive as 5 bytes and then 3.
	 */
	private static void readBytes(InputStream inputStream, byte[] buf) throws IOException {
		int count = buf.length;
		int status = 0;
		for (;;) {
			int nbytes = inputStream.read(buf, status, count);
			count -= nbytes;
			status += nbytes;
			if (count <= 0) {
				break;
			}
		}
	}

	/**
	 * 解压zip到指定的路径
	 * 
	 * @param zipFile
	 *            ZIP文件
	 * @param dir
	 *            要解压缩路径
	 * @throws Exception 
	 */
	public static void unZipFiles(File zipFile, File dir) throws Exception {
		ZipFile zip = new ZipFile(zipFile );
		for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			String zipEntryName = entry.getName();
			InputStream in = zip.getInputStream(entry);
			// With dir "." and entry "img\a.png", the backslash becomes "/", giving "./img/a.png",
			// and the parent "./img" is created if it is missing.
			String outPath = (dir.getPath() + "/" + zipEntryName).replace('\\', '/');
			// 判断路径是否存在,不存在则创建文件路径
			File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
			if (!file.exists()) {
				file.mkdirs();
			}
			// 判断文件全路径是否为文件夹,如果是则跳过，是文件就创建
			if (new File(outPath).isDirectory()) {
				continue;
			}
			OutputStream out = new FileOutputStream(outPath);
			byte[] buf1 = new byte[1024];
			int len;
			while ((len = in.read(buf1)) > 0) {
				out.write(buf1, 0, len);
			}
			out.close();
			in.close();
		}
		zip.close();
		System.out.println("******************解压完毕********************");
	}

	public static void unzipToLocal(String ver) {
		// A null or empty version falls back to the default on the next line as the stamp to
		// compare.
		if (null == ver || ver.length() == 0) {
			ver = "1.0.0";
		}

		String assetsName = "assets.zip";

		// Setting the system property assetsName picks another internal archive and also turns on
		// decryption in the copy below.
		String prop = System.getProperty("assetsName");
		if (prop != null) {
			assetsName = prop;
		}

		long bt = System.currentTimeMillis();
		try {
			FileHandle fileHandle = Gdx.files.local("sgver_");
			// 版本记录不存在或不一致时重新解压
			if (!fileHandle.exists() || !fileHandle.readString("utf-8").equals(ver)) {
				File dir = Gdx.files.local(".").file();
				File file = Gdx.files.local("my.zip").file();
				DownLoadFile load = new DownLoadFile(file);
				InputStream internal = Gdx.files.internal(assetsName).read();
				// flag is prop == null, so the default archive is copied byte for byte, while a
				// named archive is XOR-decoded with its leading 8-byte key.
				load.write(internal, prop == null);
				internal.close();
				unZipFiles(file, dir);
				file.delete();
				// The stamp is written last, so an exception in any earlier step leaves it
				// unchanged and the next call tries again.
				fileHandle.writeString(ver, false, "utf-8");
			}
			System.out.println("unzip complete! total used " + (System.currentTimeMillis() - bt) + " millis");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// flag 为 true 时原样拷贝；否则先读入 8 字节密钥，再逐字节异或解密
	private static void decrypt(InputStream is, OutputStream os, boolean flag) throws Exception {
		byte[] KEY = new byte[8];
		if (!flag) {
			readBytes(is, KEY);
		}
		int keyindex = 0;
		byte[] b = new byte[8192];
		byte[] ret = new byte[8192];
		int count = 0;
		while ((count = is.read(b)) > 0) {
			if (flag) {
				os.write(b, 0, count);
			} else {
				for (int i = 0; i < count; ++i) {
					// keyindex cycles 0 to 7 across reads, so the ninth data byte uses KEY[0]
					// again, even when it lands in a later 8192-byte chunk.
					ret[i] = (byte) (b[i] ^ KEY[(keyindex++)]);
					if (keyindex == 8) {
						keyindex = 0;
					}
				}
				os.write(ret, 0, count);
			}
		}
	}

	/**
	 * Writes a stream into one target file through decrypt, replacing any earlier contents.
	 */
	public static class DownLoadFile {
		private File file;

		public DownLoadFile(File f) {
			this.file = f;
		}

		/**
		 * Copy errors are printed and rethrown unchecked, so the caller does not use a partial copy.
		 * Closing happens in the finally block.
		 */
		public void write(InputStream in, boolean flag) {
			OutputStream fileoutputstream = null;
			try {
				try {
					fileoutputstream = new FileOutputStream(file);
					decrypt(in, fileoutputstream, flag);
				} catch (Exception exception) {
					exception.printStackTrace();
					throw new RuntimeException(exception);
				}
			} finally {
				try {
					fileoutputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
