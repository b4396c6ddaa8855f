// Stand-in for the Udesk customer-service SDK's agent state (cn.udesk.model.AgentInfo).
package cn.udesk.model;

public class AgentInfo {
    private final int agentCode;
    private final String message;

    public AgentInfo(int agentCode, String message) {
        this.agentCode = agentCode;
        this.message = message;
    }

    public int getAgentCode() {
        return agentCode;
    }

    public String getMessage() {
        return message;
    }
}
