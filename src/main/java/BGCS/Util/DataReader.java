/*
 * Loads an edge list whose lines read upper;lower;weight;keywords and builds several
 * adjacency-list views from it. The original graphs receive every edge. upperGraph and lowerGraph
 * keep only edges whose keyword list shares at least one entry with the query keywords. Node
 * counts and maximum degrees are taken from that filtered pair. Each line's keywords are attached
 * directly only to its lower vertex. UserKeywordQuery parses the same lines on its own to gather
 * the keywords of one vertex and its neighbours.
 */
package main.java.BGCS.Util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataReader {
    public int numOfNodes = 0;
    public int numOfEdges = 0;
    /**
     * Counts every line, while numOfEdges counts only the lines kept by the keyword filter.
     */
    public int originalNumOfEdges = 0;
    public int uNumOfNodes = 0;
    public int lNumOfNodes = 0;
    public int amax = 0;
    public int bmax = 0;
    public GraphAdjList upperGraph = new GraphAdjList();
    public GraphAdjList lowerGraph = new GraphAdjList();
    public GraphAdjList originalUpperGraph = new GraphAdjList();
    public GraphAdjList originalLowerGraph = new GraphAdjList();
    public GraphAdjList originalGraph = new GraphAdjList();

    public Map<String, Integer> degreeTest = new LinkedHashMap<>();

    public GraphAdjList c4Graph = new GraphAdjList();

    /**
     * Keeps every line, blank ones included, in file order; an IOException is rethrown unchecked,
     * so callers need no throws clause.
     */
    public static ArrayList<String> readDataset(String dataName){
        ArrayList<String> contentList = new ArrayList<>();
        try (FileReader reader = new FileReader(dataName);
             BufferedReader br = new BufferedReader(reader)
        ) {
            String line;
            while ((line = br.readLine()) != null) {
                contentList.add(line);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return contentList;
    }

    /**
     * Each line needs at least four fields and a float weight, or the array indexing or
     * Float.parseFloat throws. queryKeywordSet is matched with contains, so a keyword must be
     * equal to count.
     */
    public DataReader(ArrayList<String> contentList, ArrayList queryKeywordSet) {
        for(int i = 0; i < contentList.size(); i++) {

            String[] strArray = contentList.get(i).split(";");
            //u;l;w;{key1,key2···};
            String[] keywordArr = strArray[3].split(",");

            originalUpperGraph.upperGraphInsertEdge(strArray[0], strArray[1], Float.parseFloat(strArray[2]));
            originalLowerGraph.lowerGraphInsertEdge(strArray[1], strArray[0], Float.parseFloat(strArray[2]));
            originalGraph.upperGraphInsertEdge(strArray[0], strArray[1], Float.parseFloat(strArray[2]));
            originalGraph.lowerGraphInsertEdge(strArray[1], strArray[0], Float.parseFloat(strArray[2]));
            GraphAdjList.Vertex originalLowerVertex = originalLowerGraph.vertexsMap.get(strArray[1]);
            // A lower vertex keeps the keywords of the first line that names it, and later lines
            // are ignored. Example: u1;l1;2;x,y followed by u2;l1;1;z leaves l1 with x and y.
            if(originalLowerVertex.keyword.isEmpty()) {
                for(int p = 0; p < keywordArr.length; p++) {
                    originalLowerVertex.keyword.add(keywordArr[p]);
                }
            }
            originalNumOfEdges++;
            //加入上图之前 先判断 关键字交集是否为空
            for(int j = 0; j < keywordArr.length; j++) {
                if(queryKeywordSet.contains(keywordArr[j])){
                    //不只是这样 还得加入它的keyword
                    upperGraph.upperGraphInsertEdge(strArray[0], strArray[1], Float.parseFloat(strArray[2]));
                    lowerGraph.lowerGraphInsertEdge(strArray[1], strArray[0], Float.parseFloat(strArray[2]));
                    GraphAdjList.Vertex lowerVertex = lowerGraph.vertexsMap.get(strArray[1]);
                    if(lowerVertex.keyword.isEmpty()) {
                        for(int p = 0; p < keywordArr.length; p++) {
                            lowerVertex.keyword.add(keywordArr[p]);
                        }
                    }

                    numOfEdges++;
                    break;
                }
            }

        }

        // Runs only after all lines are parsed, so originalLowerGraph holds every lower vertex's
        // keywords when it is passed in.
        originalGraph.addLowerVertexKeyword(originalLowerGraph);
        originalGraph.addUpperVertexKeyword();
        c4Graph = originalLowerGraph.getC4Graph();

        // Node counts and degree bounds come from the keyword-filtered graphs, not from the
        // originals.
        numOfNodes = upperGraph.vertexsMap.size() + lowerGraph.vertexsMap.size();
        uNumOfNodes = upperGraph.vertexsMap.size();
        lNumOfNodes = lowerGraph.vertexsMap.size();
        amax = upperGraph.getMaxDegree();
        bmax = lowerGraph.getMaxDegree();
    }


    /**
     * qNode must name a vertex that appears in contentList, or the lookup returns null. Neighbour
     * keywords are appended in edge order, skipping any already present, and the vertex's own list
     * is returned. Example: if qNode has no keywords of its own and its neighbours hold x,y and
     * y,z, the result is x, y, z.
     */
    public static ArrayList<String> UserKeywordQuery(String qNode, ArrayList<String> contentList) {

        GraphAdjList allVerticesGraph = new GraphAdjList();
        for(int i = 0; i < contentList.size(); i++) {

            String[] strArray = contentList.get(i).split(";");
            //u;l;w;{key1,key2···};
            String[] keywordArr = strArray[3].split(",");

            allVerticesGraph.upperGraphInsertEdge(strArray[0], strArray[1], Float.parseFloat(strArray[2]));
            allVerticesGraph.lowerGraphInsertEdge(strArray[1], strArray[0], Float.parseFloat(strArray[2]));


            GraphAdjList.Vertex originalLowerVertex = allVerticesGraph.vertexsMap.get(strArray[1]);
            // Only lower vertices receive keywords here, using the same first-line-wins rule as
            // the constructor.
            if(originalLowerVertex.keyword.isEmpty()) {
                for(int p = 0; p < keywordArr.length; p++) {
                    originalLowerVertex.keyword.add(keywordArr[p]);
                }
            }

        }

        GraphAdjList.Vertex vertex = allVerticesGraph.vertexsMap.get(qNode);
        GraphAdjList.Edge edge = vertex.next;

        // 将所有邻居的关键字合并到查询节点的关键字中
        while(edge != null) {
            GraphAdjList.Vertex v = allVerticesGraph.vertexsMap.get(edge.name);
            ArrayList<String> keyword = v.keyword;
            for(int j = 0; j < keyword.size(); j++) {
                if(!vertex.keyword.contains(keyword.get(j))){
                    vertex.keyword.add(keyword.get(j));
                }
            }
            edge = edge.next;
        }

        return vertex.keyword;
    }
}
