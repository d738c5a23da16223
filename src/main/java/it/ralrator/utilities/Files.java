/*
 * Static helpers for the working directory and UTF-8 text files: read loads every line into a
 * list, create makes a file and its missing parent folders, and write copies a reader's lines into
 * a file.
 */
package it.ralrator.utilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Files {

	public static File getCurrentPath() {
		return new File(System.getProperty("user.dir"));
	}

	/**
	 * @throws java.io.FileNotFoundException if the file does not exist or cannot be opened
	 */
	public static List<String> read(File file) throws IOException {
		List<String> lines = new ArrayList<>();
		// Line terminators are dropped, and an empty file gives an empty list.
		try (BufferedReader reader = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null)
				lines.add(line);
		}
		return lines;
	}

	public static void create(File file) throws IOException {
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		// When the file already exists nothing happens, because the false result of createNewFile
		// is ignored.
		file.createNewFile();
	}

	public static void write(File file, BufferedReader reader) throws IOException {
		// The passed reader is closed together with the output. The file is overwritten, and every
		// line, including the last, ends with the platform line separator.
		try (BufferedReader input = reader; BufferedWriter output = new BufferedWriter(new FileWriter(file, StandardCharsets.UTF_8))) {
			String line;
			while ((line = input.readLine()) != null) {
				output.write(line);
				output.newLine();
			}
		}
	}

}
