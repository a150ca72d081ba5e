<#setting number_format="0"><isRestricted>${isRestricted}</isRestricted>
