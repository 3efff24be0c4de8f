/*
 * Joins two semicolon-separated files: each rating line is rewritten with its first three fields
 * plus the keyword text looked up by its second field, into a processed output file. All the work
 * runs in the constructor, which main just invokes.
 */
package main.java.BGCS.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class readTXT {

    public static void main(String[] args) throws IOException {
        new readTXT();
    }

    public readTXT() throws IOException {
        String keywordPath = "src/TestDataset/archive/anime.txt";
        String linkPath = "src/TestDataset/archive/rating.txt";
        File outputFile = new File("src/TestDataset/archive/processed_rating.txt");
        // FileWriter below truncates the file whether or not it already existed.
        outputFile.createNewFile();//创建存储文件

        String keywordLine;
        String[] keywordResults;
        Map<String, String> keywordMap = new LinkedHashMap<>();

        //连接图关键词的文本收集每个顶点的属性
        try (FileReader keywordFR = new FileReader(keywordPath);//获取文件路径，读所有点和对应的关键词
             BufferedReader keywordBR = new BufferedReader(keywordFR); //获取一个缓冲类，通过readLine按行读取文件内容
             FileReader linkFR = new FileReader(linkPath);
             BufferedReader linkBR = new BufferedReader(linkFR);
             FileWriter outputFW = new FileWriter(outputFile);
             BufferedWriter outputBW = new BufferedWriter(outputFW)
        ) {
            while ((keywordLine = keywordBR.readLine()) != null) {//按行读
                keywordResults = keywordLine.split(";");//把读取到的一行内容以分号为间隔分割，并存入results中
                // Lines with fewer than two fields are skipped; a repeated id keeps the last value
                // seen.
                if (keywordResults.length > 1) keywordMap.put(keywordResults[0], keywordResults[1]);
            }

            while ((keywordLine = linkBR.readLine()) != null) {
                keywordResults = keywordLine.split(";");//把读取到的一行内容以分号为间隔分割，并存入results中
                // An id absent from the map appends the text null, and a line with fewer than
                // three fields throws ArrayIndexOutOfBoundsException.
                outputBW.write(keywordResults[0] + ";" + keywordResults[1] + ";" + keywordResults[2] + ";" + keywordMap.get(keywordResults[1]));
                outputBW.write("\r\n");//回车换行
                outputBW.flush();
            }
        }
    }
}
