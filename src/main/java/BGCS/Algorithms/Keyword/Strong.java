/*
 * Keeps each mark-1 vertex of the given (a,b)-core that itself carries the query keywords, and
 * copies its edges into a new graph. It then prunes that graph with the a and b constraints and
 * returns the part reached from the query vertex; abGraph is not modified.
 */
package main.java.BGCS.Algorithms.Keyword;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import main.java.BGCS.Util.abGraphAdjList;

public class Strong {
    public abGraphAdjList query(String qNode, int aConstraint, int bConstraint, ArrayList queryKeywordSet, abGraphAdjList abGraph){
        abGraphAdjList result = new abGraphAdjList();
        int satisfyNum = queryKeywordSet.size();

        int tempCount = 0;
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set2 = abGraph.vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator2 = set2.iterator();

        while (iterator2.hasNext()){  //遍历每个点是否满足属性约束集合中的所有属性
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator2.next();
            abGraphAdjList.Vertex tempVertex = entry.getValue();
            if (tempVertex.mark == 1){
                tempCount = 0;
                // The count rises once per matching entry in the vertex's own keyword list. The
                // edges are copied the moment it reaches the query set's size, and the break then
                // ends the scan. On an empty query set nothing is copied, since the count is
                // compared only after it has been raised to at least 1.
                for (int i=0; i<tempVertex.keyword.size(); i++){
                    if (queryKeywordSet.contains(tempVertex.keyword.get(i))){
                        tempCount++;
                        if (tempCount == satisfyNum){
                            //满足所有属性约束，将该节点连同邻居关系插入result中
                            abGraphAdjList.Edge tempEdge = tempVertex.next;
                            while (tempEdge != null){
                                // The qualifying vertex goes in on the lower side and its
                                // neighbors on the upper side.
                                result.lowerGraphInsertEdge(tempVertex.name, tempEdge.name, tempEdge.weight);
                                result.upperGraphInsertEdge(tempEdge.name, tempVertex.name, tempEdge.weight);
                                tempEdge = tempEdge.next;
                            }
                            break;
                        }
                    }
                }
            }
        }
        result.removeNoSatisfyABVertex(aConstraint, bConstraint, qNode);
        result = result.breathFirstSearch(qNode);

        return result;
    }

}
