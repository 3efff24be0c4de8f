/*
 * Builds and queries a per-vertex offset index over a bipartite graph that is split into a lower
 * and an upper adjacency list. buildIndex first stores, for each lower vertex, how many of its
 * upper neighbors reach each degree threshold. It then gives each upper vertex, per threshold, the
 * largest such count among its lower neighbors, and finally re-sorts both graphs. The lower pass
 * must run first because the upper pass reads the counts it stores. query walks breadth-first from
 * a query vertex, keeps only edges whose far endpoint's offset at the a constraint reaches the b
 * constraint, and returns the collected subgraph.
 */
package main.java.BGCS.Algorithms.Index;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import main.java.BGCS.Util.DataReader;
import main.java.BGCS.Util.GraphAdjList;
import main.java.BGCS.Util.abGraphAdjList;

public class Ia_bs {
    /**
     * Fills aOffset on every vertex of both graphs, and degree entries from key 2 upward on lower
     * vertices. Each vertex's own degree is read from degree.get(1).realDegreeMap.get(1). The
     * parameter a is only handed to the final sorts.
     */
    public void buildIndex(DataReader dataReader, int a){
        // Scratch counters indexed by threshold 1..amax and shared by both passes. Each pass
        // relies on every slot being zero when it starts on a vertex.
        int flag[] = new int[dataReader.amax+1];
        for (int i=0; i<flag.length; i++){
            flag[i] = 0;
        }
        Set<Map.Entry<String, GraphAdjList.Vertex>> set = dataReader.lowerGraph.vertexsMap.entrySet();
        Iterator<Map.Entry<String, GraphAdjList.Vertex>> iterator = set.iterator();

        while(iterator.hasNext()){
            Map.Entry<String, GraphAdjList.Vertex> entry = iterator.next();
            GraphAdjList.Vertex tempVertex = entry.getValue();
            GraphAdjList.Edge tempEdge = tempVertex.next;
            GraphAdjList.degreeMap tempDegreeMap = new GraphAdjList.degreeMap();

            tempVertex.aOffset.put(1, tempVertex.degree.get(1).realDegreeMap.get(1));  // 第一个a偏移量就是b的最大度

            //对于左图的每个节点进行计算a的转换
            while (tempEdge!=null){
                // After this loop, flag[a1] holds how many of the vertex's upper neighbors have
                // degree at least a1, for a1 from 2 to amax. For example, neighbors of degree 3, 1
                // and 2 with amax 4 give flag[2]=2, flag[3]=1 and flag[4]=0.
                for (int a1=2; a1<=dataReader.amax&&(dataReader.upperGraph.vertexsMap.get(tempEdge.name).degree.get(1).realDegreeMap.get(1) >= a1)
                        ; a1++) {
                    flag[a1]++;
                }
                tempEdge = tempEdge.next;
            }
            // These counts never rise as the threshold grows, so the first zero ends the nonzero
            // run and every later slot is already zero. Clearing only up to that point therefore
            // leaves the whole array zeroed for the next vertex and for the upper pass. In the
            // example, the vertex gets aOffset 2:2 and 3:1 next to its own degree at key 1.
            for (int i=2; i<flag.length; i++){
                if (flag[i]==0){
                    break;
                }

                tempDegreeMap.realDegreeMap.put(1, flag[i]);
                tempVertex.degree.put(i, tempDegreeMap);  //按照a的大小，将每个满足a的b的数量加入
                tempVertex.aOffset.put(i, tempDegreeMap.realDegreeMap.get(1));
                // A fresh map is needed for each threshold because the previous one is now stored
                // under key i.
                tempDegreeMap = new GraphAdjList.degreeMap();
                flag[i] = 0;
            }

        }

        Set<Map.Entry<String, GraphAdjList.Vertex>> set2 = dataReader.upperGraph.vertexsMap.entrySet();
        Iterator<Map.Entry<String, GraphAdjList.Vertex>> iterator2 = set2.iterator();

        while(iterator2.hasNext()){
            Map.Entry<String, GraphAdjList.Vertex> entry = iterator2.next();
            GraphAdjList.Vertex tempVertex2 = entry.getValue();
            GraphAdjList.Edge tempEdge2 = tempVertex2.next;  //获取每个右图（上图）的节点的所有邻居

            //对于每个右图节点，再次遍历其每个邻居（即左图的节点），然后查询每个左图节点的右图邻居，对于右图的每个多余a的下标
            while (tempEdge2!=null){
                // flag[i] becomes the largest count stored at key i by any lower neighbor, for i
                // from 1 up to this upper vertex's own degree. Each neighbor's scan stops at the
                // first key it lacks, and at i = 1 the count is the neighbor's own degree.
                // Example: an upper vertex of degree 2 whose neighbors hold {1:3, 2:2, 3:1} and
                // {1:2, 2:1} gets flag[1]=3 and flag[2]=2, and key 3 is never read.
                for (int i=1; i<=tempVertex2.degree.get(1).realDegreeMap.get(1) &&
                        dataReader.lowerGraph.vertexsMap.get(tempEdge2.name).degree.get(i)!= null; i++){
                    int temp1 = dataReader.lowerGraph.vertexsMap.get(tempEdge2.name).degree.get(i).realDegreeMap.get(1);
                    if (temp1 > flag[i]){
                        flag[i] = temp1;
                    }
                }
                tempEdge2 = tempEdge2.next;
            }
            //更新该右图节点的后续a偏移量
            for (int i=1; i<flag.length; i++){
                if (flag[i] == 0){
                    break;
                }
                tempVertex2.aOffset.put(i, flag[i]);
                flag[i] = 0;
            }
        }

        //对所有的节点按照新的a偏移量进行重新的排序
        dataReader.upperGraph.sortByNowAConstraintOffset(dataReader, a);
        //对所有的节点按照新的a偏移量进行重新的排序
        dataReader.lowerGraph.sortByNowAConstraintOffset(dataReader, a);

    }

    /**
     * Ia_bs索引的查询
     */
    public abGraphAdjList query(String qNode, int aConstraint, int bConstraint, GraphAdjList upperGraph,
                                GraphAdjList lowerGraph){
        // Each dequeued name is looked up in upperGraph first, and in lowerGraph only if it is
        // absent there. A vertex is expanded at most once through its visited flag, which is set
        // on the passed graphs and not cleared here. Each accepted edge is stored on both sides of
        // the result.
        abGraphAdjList result = new abGraphAdjList();
        Queue<String> queue = new LinkedList<>();

        queue.offer(qNode);
        while(queue.peek()!=null){
            String u = queue.poll();

            GraphAdjList.Vertex upperGraphVertex = upperGraph.vertexsMap.get(u);
            if (upperGraphVertex == null){
                GraphAdjList.Vertex lowerGraphVertex = lowerGraph.vertexsMap.get(u);
                if (lowerGraphVertex == null){
                    // A name found in neither graph only prints this message and adds nothing, so
                    // an unknown query vertex yields an empty result.
                    System.out.println("该查询节点不存在!");
                }else {
                    if (lowerGraphVertex.visited == false) {
                        lowerGraphVertex.visited = true;
                        GraphAdjList.Edge tempEdge2 = lowerGraphVertex.next;
                        while (tempEdge2 != null) {
                            GraphAdjList.Vertex tempVertex2 = upperGraph.vertexsMap.get(tempEdge2.name);
                            Map<Integer, Integer> tempMap = tempVertex2.aOffset;  //获取该邻居的a偏移量
                            // A neighbor with no offset at this a is skipped and the scan moves
                            // on, but a neighbor below b ends the scan for this vertex. Later
                            // neighbors are therefore reached only when the edge list puts larger
                            // offsets first.
                            if (tempMap.get(aConstraint) != null) {
                                if (tempMap.get(aConstraint) >= bConstraint) {   //如果该邻居数目不小于b约束
                                    abGraphAdjList.Vertex resultVertex = result.vertexsMap.get(lowerGraphVertex.name);  //获取result中相同点的对象
                                    if (resultVertex != null) {
                                        abGraphAdjList.Edge tempEdge3 = resultVertex.next;
                                        boolean flag2 = false;
                                        // Looks through this vertex's edges in the result, so a
                                        // neighbor that is already linked is neither inserted
                                        // again nor queued again.
                                        while (tempEdge3 != null) {
                                            if (tempEdge3.name.equals(tempEdge2.name)) {
                                                flag2 = true;
                                                break;
                                            }
                                            tempEdge3 = tempEdge3.next;
                                        }
                                        if (flag2 == false) {
                                            result.lowerGraphInsertEdge(lowerGraphVertex.name, tempEdge2.name, tempEdge2.weight);
                                            result.upperGraphInsertEdge(tempEdge2.name, lowerGraphVertex.name, tempEdge2.weight);
                                            queue.offer(tempEdge2.name);
                                        }
                                    } else {  //如果不存在,先发现这个点（将此点连同边加入result）
                                        result.lowerGraphInsertEdge(lowerGraphVertex.name, tempEdge2.name, tempEdge2.weight);
                                        result.upperGraphInsertEdge(tempEdge2.name, lowerGraphVertex.name, tempEdge2.weight);
                                        queue.offer(tempEdge2.name);
                                    }
                                } else {  //如果数目小于b约束
                                    break;
                                }
                            }
                            tempEdge2 = tempEdge2.next;
                        }
                    }
                }
            }else {
                // Mirror of the branch above, testing each lower neighbor's aOffset at
                // aConstraint. For a of 2 or more, that offset is the neighbor's count of upper
                // neighbors with degree at least a.
                if(upperGraphVertex.visited == false){
                    upperGraphVertex.visited = true;
                    GraphAdjList.Edge tempEdge = upperGraphVertex.next;
                    while(tempEdge!=null){      //获取所查询节点的所有的邻居节点
                        GraphAdjList.Vertex tempVertex = lowerGraph.vertexsMap.get(tempEdge.name);
                        Map<Integer, Integer> tempMap = tempVertex.aOffset;  //获取该邻居的a偏移量

                        if (tempMap.get(aConstraint) != null) {
                            if (tempMap.get(aConstraint) >= bConstraint) { //如果该邻居数目不小于b约束
                                abGraphAdjList.Vertex resultVertex = result.vertexsMap.get(upperGraphVertex.name);  //获取result中相同点的对象
                                if (resultVertex != null) {
                                    abGraphAdjList.Edge tempEdge3 = resultVertex.next;
                                    boolean flag = false;
                                    while (tempEdge3 != null) {
                                        if (tempEdge3.name.equals(tempEdge.name)) {
                                            flag = true;
                                            break;
                                        }
                                        tempEdge3 = tempEdge3.next;
                                    }
                                    if (flag == false) {
                                        result.upperGraphInsertEdge(upperGraphVertex.name, tempEdge.name, tempEdge.weight);
                                        result.lowerGraphInsertEdge(tempEdge.name, upperGraphVertex.name, tempEdge.weight);
                                        queue.offer(tempEdge.name);
                                    }
                                } else {  //如果不存在,先发现这个点（将此点连同边加入result）
                                    result.upperGraphInsertEdge(upperGraphVertex.name, tempEdge.name, tempEdge.weight);
                                    result.lowerGraphInsertEdge(tempEdge.name, upperGraphVertex.name, tempEdge.weight);
                                    queue.offer(tempEdge.name);
                                }
                            } else {  //如果数目小于b约束
                                // Same early stop as on the lower side.
                                break;
                            }
                        }
                        tempEdge = tempEdge.next;
                    }
                }
            }
        }

        // The query vertex's degree in the result counts only the neighbors that passed the b
        // test. If it is below aConstraint, the whole result is discarded; for example, with a = 3
        // and only two passing neighbors, an empty graph is returned.
        if (result.vertexsMap.get(qNode) != null && result.vertexsMap.get(qNode).degree < aConstraint){
            System.out.println("在当前查询顶点所在的(a,b)-core中,"+"查询顶点的度（满足当前b约束的查询顶点的邻居数）为"+result.vertexsMap.get(qNode).degree+","
                    +"查询顶点不符合a约束,因此无法找到同时满足ab约束的a,b-core");
            result = new abGraphAdjList();
        }

        return result;
    }
}
