// Stand-in for Firebase heartbeats: the dates a user agent was seen; b is the agent.
package ac;

import java.util.List;

public final class m_2 {
    private final String agent;
    private final List<String> dates;

    public m_2(String agent, List<String> dates) {
        this.agent = agent;
        this.dates = dates;
    }

    public List<String> a() {
        return dates;
    }

    public String b() {
        return agent;
    }
}
