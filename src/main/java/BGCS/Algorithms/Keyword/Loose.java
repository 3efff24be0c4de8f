/*
 * Answers keyword-constrained community queries over an (a,b)-core held as an abGraphAdjList,
 * whose vertices carry a mark of 0 or 1. localQuery copies the mark-0 vertices whose neighbors
 * together cover every query keyword, prunes that copy with the a and b constraints, and keeps the
 * part reached from the query vertex. globalQuery instead peels abGraph in place: it repeatedly
 * strips the mark-1 vertex with the lowest keyword score and cascades removals. It rolls back the
 * latest cascade once the query vertex would drop below aConstraint. Both methods return the
 * result of breathFirstSearch from the query vertex.
 */
package main.java.BGCS.Algorithms.Keyword;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import main.java.BGCS.Util.GraphAdjList;
import main.java.BGCS.Util.abGraphAdjList;

public class Loose {


    /**
     * Loose算法的local查询
     */
    public abGraphAdjList localQuery(String qNode, int aConstraint, int bConstraint, ArrayList queryKeywordSet,
                                     GraphAdjList upperGraph, GraphAdjList lowerGraph, abGraphAdjList abGraph) {
        // Builds a fresh graph and leaves abGraph unchanged. Neighbor keywords are read from
        // lowerGraph by neighbor name.
        abGraphAdjList result = new abGraphAdjList();
        // With an empty keyword set this target is 0, so every mark-0 vertex qualifies. A set with
        // repeated keywords can never be met, because only distinct keywords are counted.
        int satisfyNum = queryKeywordSet.size();

        int tempCount = 0;
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set2 = abGraph.vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator2 = set2.iterator();

        // 遍历mark为0的点的邻接边，统计其邻居共同覆盖的查询关键词
        while (iterator2.hasNext()){
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator2.next();
            abGraphAdjList.Vertex tempVertex = entry.getValue();
            if (tempVertex.mark == 0){
                tempCount = 0;
                // Counts each query keyword once, however many neighbors carry it. Example: for
                // query {x, y}, neighbors with keywords [x, z] and [x, y] supply x from the first
                // and y from the second, so tempCount reaches 2 and the vertex is kept.
                ArrayList metKeywordSet = new ArrayList();  // 已覆盖的查询关键词
                abGraphAdjList.Edge tempEdge = tempVertex.next;
                while (tempEdge != null){
                    ArrayList tempKeyword = lowerGraph.vertexsMap.get(tempEdge.name).keyword;
                    for (int i=0; i<tempKeyword.size(); i++){
                        if (queryKeywordSet.contains(tempKeyword.get(i)) && !metKeywordSet.contains(tempKeyword.get(i))){
                            metKeywordSet.add(tempKeyword.get(i));
                            tempCount++;
                        }
                    }
                    tempEdge = tempEdge.next;
                }
                if (tempCount == satisfyNum){
                    //邻居共同满足所有属性约束，将该节点连同邻居关系插入result中
                    tempEdge = tempVertex.next;
                    // Every edge of a qualifying vertex is copied, including edges to neighbors
                    // that contributed no keyword.
                    while (tempEdge != null){
                        result.upperGraphInsertEdge(tempVertex.name, tempEdge.name, tempEdge.weight);
                        result.lowerGraphInsertEdge(tempEdge.name, tempVertex.name, tempEdge.weight);
                        tempEdge = tempEdge.next;
                    }
                }
            }
        }
        result.removeNoSatisfyABVertex(aConstraint, bConstraint, qNode);
        result = result.breathFirstSearch(qNode);

        return result;

    }

    /**
     * Loose算法的global查询
     */
    public abGraphAdjList globalQuery(String qNode, int aConstraint, int bConstraint, ArrayList queryKeywordSet, abGraphAdjList abGraph){
        // Mutates abGraph by removing edges as the peel goes on; only the edges of the cascade
        // that triggers a rollback are ever restored.
        abGraphAdjList peelResult = new abGraphAdjList();
        // S logs the edges removed since the current edge of the lowest-score vertex was taken.
        // Each edge is keyed by its mark-0 endpoint through upperGraphInsertEdge, so a rollback
        // can re-add it with upperGraphInsertEdge from that endpoint and lowerGraphInsertEdge
        // back.
        abGraphAdjList S = new abGraphAdjList();  //将满足条件的点记录暂时存放
        Queue<String> queue = new LinkedList<>();  //记录需要删除的所有节点
        abGraph.keywordScoreCompute(queryKeywordSet);  // 对(a,b)-core中的节点进行属性评分
        String minWeightVertexName = "";
        String minWeightEdgeName = "";
        // Sentinels that are reset at the end of every round, so each round rescans all vertices.
        int minWeight = 99999;
        int maxWeight = -99999;
        while (true){
            if (abGraph.vertexsMap.size() == 0){
                break;
            }
            // 找到当前满足关键词约束的最小权重的点，暂存之
            Set<Map.Entry<String, abGraphAdjList.Vertex>> set = abGraph.vertexsMap.entrySet();
            Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
            // Only mark-1 vertices are scored. The strict less-than keeps the first lowest score
            // met in map iteration order when several tie.
            while(iterator.hasNext()){
                Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
                abGraphAdjList.Vertex tempVertex = entry.getValue();
                if (tempVertex.mark == 1){
                    if (tempVertex.keywordScore < minWeight){
                        minWeightVertexName = tempVertex.name;
                        minWeight = tempVertex.keywordScore;
                    }
                    if (tempVertex.keywordScore > maxWeight){
                        maxWeight = tempVertex.keywordScore;
                    }
                }
            }

            // Peeling stops once all remaining mark-1 scores are equal, which includes the case of
            // a single mark-1 vertex.
            if (maxWeight == minWeight){
                break;
            }

            // 依次删除满足关键词约束的权重最小节点的邻接点
            while (abGraph.vertexsMap.get(minWeightVertexName)!= null && abGraph.vertexsMap.get(minWeightVertexName).next != null){
                minWeightEdgeName = abGraph.vertexsMap.get(minWeightVertexName).next.name;
                float minWeightEdgeWeight = abGraph.vertexsMap.get(minWeightVertexName).next.weight;
                abGraph.removeNode(minWeightVertexName, minWeightEdgeName);
                abGraph.removeNode(minWeightEdgeName, minWeightVertexName);

                S.upperGraphInsertEdge(minWeightEdgeName, minWeightVertexName, minWeightEdgeWeight);

                // 将被删除点本身和其临接点中不满足ab约束的点加入到队列
                if (abGraph.vertexsMap.get(minWeightEdgeName) == null){
                    queue.offer(minWeightEdgeName);
                }else {
                    // The neighbor is held to aConstraint, while the stripped mark-1 vertex is
                    // held to bConstraint. The contains checks avoid queuing a name twice.
                    if (abGraph.vertexsMap.get(minWeightEdgeName).degree < aConstraint && !queue.contains(minWeightEdgeName)){
                        queue.offer(minWeightEdgeName);
                    }
                }
                if (abGraph.vertexsMap.get(minWeightVertexName)!= null &&abGraph.vertexsMap.get(minWeightVertexName).degree < bConstraint && !queue.contains(minWeightVertexName)){
                    queue.offer(minWeightVertexName);
                }

                // Cascade: each dequeued vertex loses all its edges, and every removed edge is
                // logged in S. Each neighbor that falls under its own bound is queued, so removals
                // spread until no queued vertex remains.
                while (!queue.isEmpty()){
                    String needDeleteVertexName = queue.poll();
                    abGraphAdjList.Vertex needDeleteVertex = abGraph.vertexsMap.get(needDeleteVertexName);
                    if (needDeleteVertex == null){
                    }else {
                        // The mark decides, for every edge, which endpoint is logged first in S
                        // and which bound the neighbor is tested against.
                        int nowVertexMark = needDeleteVertex.mark;
                        abGraphAdjList.Edge tempEdge = needDeleteVertex.next;

                        while (tempEdge!= null){
                            String needDeleteEdgeName = tempEdge.name;
                            float needDeleteEdgeWeight = tempEdge.weight;
                            tempEdge = tempEdge.next;  // 先取下一条边：removeNode会把后继边的值拷到当前边上

                            abGraph.removeNode(needDeleteVertexName, needDeleteEdgeName);
                            abGraph.removeNode(needDeleteEdgeName, needDeleteVertexName);

                            if (nowVertexMark == 0) {
                                S.upperGraphInsertEdge(needDeleteVertexName, needDeleteEdgeName, needDeleteEdgeWeight);

                                // The query vertex is held to aConstraint. Once it is absent or
                                // below that bound, every edge logged in S is put back into
                                // abGraph, which undoes this cascade and the edge removal that
                                // started it. The answer is then built from that restored state.
                                // Example: with a = 2, a query vertex of degree 2 that loses one
                                // edge here drops to 1 and triggers the rollback.
                                if (needDeleteVertexName.equals(qNode) && (abGraph.vertexsMap.get(qNode) == null || abGraph.vertexsMap.get(qNode).degree < aConstraint)) { // 如果查询节点被删除
                                    Set<Map.Entry<String, abGraphAdjList.Vertex>> set3 = S.vertexsMap.entrySet();
                                    Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator3 = set3.iterator();
                                    while (iterator3.hasNext()) {
                                        Map.Entry<String, abGraphAdjList.Vertex> entry = iterator3.next();
                                        abGraphAdjList.Vertex tempVertex3 = entry.getValue();
                                        abGraphAdjList.Edge tempEdge3 = tempVertex3.next;
                                        while (tempEdge3 != null) {
                                            abGraph.upperGraphInsertEdge(tempVertex3.name, tempEdge3.name, tempEdge3.weight);
                                            abGraph.lowerGraphInsertEdge(tempEdge3.name, tempVertex3.name, tempEdge3.weight);
                                            tempEdge3 = tempEdge3.next;
                                        }
                                    }
                                    abGraph.removeNoSatisfyABVertex(aConstraint, bConstraint, qNode);
                                    peelResult = abGraph.breathFirstSearch(qNode);
                                    return peelResult;
                                } else { // 如果除去查询节点,其他点不符合b约束,放入队列中,准备被删除
                                    // Neighbors of a mark-0 vertex are held to bConstraint.
                                    if (abGraph.vertexsMap.get(needDeleteEdgeName) != null && abGraph.vertexsMap.get(needDeleteEdgeName).degree < bConstraint) {
                                        queue.offer(needDeleteEdgeName);
                                    }
                                }
                            } else if (nowVertexMark == 1) {
                                S.upperGraphInsertEdge(needDeleteEdgeName, needDeleteVertexName, needDeleteEdgeWeight);
                                // Same rollback when the query vertex is the neighbor of a mark-1
                                // vertex being cleared.
                                if (needDeleteEdgeName.equals(qNode) && (abGraph.vertexsMap.get(qNode) == null || abGraph.vertexsMap.get(qNode).degree < aConstraint)) { // 如果查询节点被删除
                                    Set<Map.Entry<String, abGraphAdjList.Vertex>> set5 = S.vertexsMap.entrySet();
                                    Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator5 = set5.iterator();
                                    while (iterator5.hasNext()) {
                                        Map.Entry<String, abGraphAdjList.Vertex> entry = iterator5.next();
                                        abGraphAdjList.Vertex tempVertex5 = entry.getValue();
                                        abGraphAdjList.Edge tempEdge5 = tempVertex5.next;
                                        while (tempEdge5 != null) {
                                            abGraph.upperGraphInsertEdge(tempVertex5.name, tempEdge5.name, tempEdge5.weight);
                                            abGraph.lowerGraphInsertEdge(tempEdge5.name, tempVertex5.name, tempEdge5.weight);
                                            tempEdge5 = tempEdge5.next;
                                        }
                                    }
                                    abGraph.removeNoSatisfyABVertex(aConstraint, bConstraint, qNode);
                                    peelResult = abGraph.breathFirstSearch(qNode);
                                    return peelResult;
                                } else { // 如果除去查询节点,其他点不符合b约束,放入队列中,准备被删除
                                    // Neighbors of a mark-1 vertex are held to aConstraint.
                                    if (abGraph.vertexsMap.get(needDeleteEdgeName) != null && abGraph.vertexsMap.get(needDeleteEdgeName).degree < aConstraint) {
                                        queue.offer(needDeleteEdgeName);
                                    }
                                }
                            }
                        }
                    }

                }
                // Clearing S here limits any rollback to the cascade of the current edge. Edges
                // removed in earlier steps stay removed.
                S = new abGraphAdjList();  //重新置为空
            }

            minWeightVertexName = "";
            minWeightEdgeName = "";
            minWeight = 99999;
            maxWeight = -99999;
        }

        // 如果还有满足ab约束的原(a,b)-core关键词全部满足,则遍历找到此时已经删除部分点的(a,b)-core
        System.out.println("(a,b)-core剥离最小属性得分顶点后，未使查询节点约束受到影响");
        // Reached when abGraph empties or the mark-1 scores become equal, without the query vertex
        // ever falling below aConstraint. What remains is pruned and searched from qNode, as in
        // the rollback path.
        abGraph.removeNoSatisfyABVertex(aConstraint, bConstraint, qNode);
        peelResult = abGraph.breathFirstSearch(qNode);

        return peelResult;
    }
}
