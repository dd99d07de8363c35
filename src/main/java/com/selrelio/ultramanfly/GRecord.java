/*
 * Saves and loads numbered record files in libGDX local storage. Each file holds the sections of
 * GPlayData, GAchieveData, GUpgradeData and GMessage, the user name, and several further modules,
 * in one fixed order. The sections carry no markers, so the read order in readRecord must match
 * the write order in writeRecord exactly.
 */
package com.selrelio.ultramanfly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GUpgradeData;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.LandTimeUtils;
import com.selrelio.ultramanfly.core.util.GSecretUtil;
import com.selrelio.ultramanfly.jifei.CanRenJuJue;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.my.GuangGao;
import com.selrelio.ultramanfly.myGroup.CG;
import com.selrelio.ultramanfly.myGroup.Teach;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class GRecord {
	public interface RecordReader {
		public void read(DataInputStream input) throws IOException;
	}

	public interface RecordWriter {
		public void write(DataOutputStream output) throws IOException;
	}

	private static final String RECORD_NAME = "sg_game_ultramanfly_";

	public static void readRecord(int index, RecordReader reader) {
		String fileName = RECORD_NAME + index;

		FileHandle file = Gdx.files.local(fileName);
		// When the local file is missing, no section is read and all static game data keeps its
		// in-memory values.
		if (!file.exists()) {
			String encodedPath = Gdx.files.getLocalStoragePath();
			file = new FileHandle(new File(encodedPath, fileName));
		} else {
			DataInputStream input = new DataInputStream(file.read());
			try {
				// An IOException partway through leaves earlier sections loaded and later ones at
				// their previous values; the error is only logged.
				GPlayData.readPlayData(input);
				GAchieveData.readAchieveData(input);
				GUpgradeData.readUpgradeData(input);
				GMessage.readMessageData(input);
				GPlayData.setUserName(input.readUTF());
				GAchieveData.readAchieveDataEx(input);
				GPlayData.readPlayDataEx(input);
				Teach.readTeach(input);
				JiFei.readJiFei(input);
				GSecretUtil.readGiftGet(input);
				CG.readCG(input);
				CanRenJuJue.readjuJue(input);
				GuangGao.readShopLibao(input);
			} catch (IOException e) {
				System.out.println("read record: " + index + " error !");
				e.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(input);
			}
		}
	}

	public static void writeRecord(int recordIndex, RecordWriter recordWriter) {
		Calendar cd = Calendar.getInstance();
		// Stamps the save time in epoch seconds, cast to int, just before writePlayData stores
		// LandTimeUtils.lastSecond.
		LandTimeUtils.lastSecond = (int) (cd.getTimeInMillis()/1000);
		
		FileHandle file = Gdx.files.local(RECORD_NAME + recordIndex);
		FileHandle tmp = Gdx.files.local(RECORD_NAME + recordIndex + ".tmp");
		// The record is only replaced, by a rename, once all sections are written (moveTo would copy a local file).
		DataOutputStream output = new DataOutputStream(tmp.write(false));
		try {
			// Sections are written in the order readRecord reads them. A failure in any section
			// leaves the previous record file untouched, with only the temporary file left behind.
			GPlayData.writePlayData(output);
			GAchieveData.writeAchieveData(output);
			GUpgradeData.writeUpgradeData(output);
			GMessage.writeMessageData(output);
			output.writeUTF(GPlayData.getUserName());
			GAchieveData.writeAchieveDataEx(output);
			GPlayData.writePlayDateEx(output);
			Teach.writeTeach(output);
			JiFei.writeJiFei(output);
			GSecretUtil.writeGiftGet(output);
			CG.writeCG(output);
			CanRenJuJue.writejuJue(output);
			GuangGao.writeShopLibao(output);
			// Closing before the rename flushes all buffered bytes into the temporary file. The
			// closeQuietly in finally covers the paths where this close is not reached.
			output.close();
			if (!tmp.file().renameTo(file.file())) {
				throw new IOException("rename failed: " + tmp.path());
			}
		} catch (IOException e) {
			System.out.println("write record: " + recordIndex + " error !");
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(output);
		}
	}

}
