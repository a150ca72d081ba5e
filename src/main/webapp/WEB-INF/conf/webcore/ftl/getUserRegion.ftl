<#setting number_format="0"><#list serverData as row><region><regionandnetype>${row.regionandnetype}</regionandnetype><status>${row.status}</status></region></#list>
